/*
 * Returns the caller's consumption records for one store, filtered by status and paged. It does
 * this by forwarding everything to the transaction service from a single POST endpoint under
 * /memberTransaction.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IMemberTransactionService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消费记录相关API
 */
@RestController
@RequestMapping(value = "/memberTransaction")
public class MemberTransactionController extends BaseController {

    @Resource
    private IMemberTransactionService memberTransactionService;

    @RequestMapping(value = "/getTranscation", method = RequestMethod.POST)
    public Object getNearbyService(
            @RequestParam(required = true)String accessToken,
            @RequestParam(required = true)Integer status,
            @RequestParam(required = true)Integer token,
            @RequestParam(required = false,defaultValue = "1") Integer page,
            @RequestParam(required = false,defaultValue = "10") Integer pageSize){
        // token binds to an Integer here, so a non-numeric value fails conversion before the
        // service is called. page and pageSize default to 1 and 10.
        return memberTransactionService.getMemberTransaction(accessToken,status,token,page,pageSize);
    }
}
