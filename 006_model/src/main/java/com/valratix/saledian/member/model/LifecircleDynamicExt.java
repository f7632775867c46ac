package com.valratix.saledian.member.model;

public class LifecircleDynamicExt extends LifecircleDynamic {  
	/**
	 * Add customized field and method 
	 */

    /*_Begin Field Add Do Not Edit! 用户业务字段开始_*/
    /*_End Field Add Do Not Edit! 用户业务字段结束_*/

    /*_Begin Method Add Do Not Edit! 用户业务方法开始_*/
    /*_End Method Add Do Not Edit! 用户业务方法结束_*/
	
}
