/*
 * Lists and searches merchant services, and the member stores the caller belongs to, as POST
 * endpoints under /memberService. Each method forwards the access token and its other parameters
 * to one of two services and returns their result unchanged. The token is never resolved here, so
 * identifying the caller is left to those services. Four of the methods share the Java name
 * serviceInfo as overloads, and only their mapping paths tell them apart.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IMemberService;
import com.valratix.saledian.member.service.IMemberServiceService;
import com.valratix.saledian.member.service.IUserService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe 获取服务相关api
 */
@RestController
@RequestMapping(value = "/memberService")
public class MemberServiceController extends BaseController {

    /**
     * Serves the merchant-service list, search and detail; memberService below serves the
     * member-store data.
     */
    @Resource
    private IMemberServiceService serviceService;

    @Resource
    private IMemberService memberService;

    @Resource
    private IUserService userService;

    /**
     * @describe 获取会员商户服务
     */
    @RequestMapping(value = "/getMemberService",method = RequestMethod.POST)
    public Object getNearbyService(@RequestParam(required = true)String accessToken,
                                   @RequestParam(required = true,defaultValue = "1") Integer page,
                                   @RequestParam(required = true,defaultValue = "10") Integer pageSize){
        // The endpoint is mapped as getMemberService despite its Java name. A defaultValue makes
        // Spring treat a parameter as optional even with required true, so an omitted page becomes
        // 1 and pageSize becomes 10.
        return serviceService.getMemberService(accessToken,page,pageSize);
    }

    /**
     * @describe 服务列表搜索
     */
    @RequestMapping(value = "/searchService",method = RequestMethod.POST)
    public Object searchService(@RequestParam(required = true)String accessToken,
                                @RequestParam(required = true)String keywords,
                                @RequestParam(required = true,defaultValue = "1") Integer page,
                                @RequestParam(required = true,defaultValue = "10") Integer pageSize){
        // keywords has no default, so a request without it triggers the missing-parameter reply.
        return serviceService.searchService(accessToken,keywords,page,pageSize);
    }

    /**
     * 服务详情URL
     * @describe 服务详情URL
     */
    @RequestMapping(value = "/serviceInfo",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String accessToken,
                              @RequestParam(required = true)String token,
                              @RequestParam(required = true,defaultValue = "1") Integer page,
                              @RequestParam(required = true,defaultValue = "10") Integer pageSize){
        // Besides the caller's accessToken, this endpoint needs a second token parameter, which is
        // passed through with the paging values.
        return serviceService.getServiceInfo(accessToken,token,page,pageSize);
    }

    /**
     * 会员卡提交界面搜索
     * @describe 会员卡提交界面搜索
     */
    @RequestMapping(value = "/searchMember",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = false,defaultValue = "")String title,
                                @RequestParam(required = false,defaultValue = "")String token,
                              @RequestParam(required = true)String accessToken){
        // title and token default to empty strings, so an omitted filter reaches the service as ""
        // rather than null.
        return memberService.searchMember(title,accessToken,token);
    }

    /**
     * 用户会员商家列表数据
     * @describe 用户会员商家列表数据
     */
    @RequestMapping(value = "/getMemberList",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String accessToken,
                              @RequestParam(required = false,defaultValue = "1")Integer page,
                              @RequestParam(required = false,defaultValue = "10")Integer pageSize){
        // Here page and pageSize are declared optional outright; the defaults are still 1 and 10.
        return memberService.getMemberList(accessToken,page,pageSize);
    }

    /**
     * 会员服务列表数据
     * @describe 会员服务列表数据
     */
    @RequestMapping(value = "/getMemberServiceInfo",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String token,
                              @RequestParam(required = true)String accessToken){
        // The service takes accessToken first, in the reverse of the order the parameters are
        // declared.
        return memberService.getMemberServiceInfo(accessToken,token);

    }
}
