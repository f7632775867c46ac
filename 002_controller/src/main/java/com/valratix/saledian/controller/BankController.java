/*
 * Serves the bank lookup route under /bank, which the class mapping restricts to POST, and passes
 * the query fields unchanged to the bank service.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.service.IBankService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/bank", method = RequestMethod.POST)
public class BankController extends BaseController {

    @Resource
    private IBankService bankService;

    @RequestMapping("/bankList")
    @ResponseBody
    public HashMap<String, Object> getBankList(@RequestParam(value = "bankNo") String bankNo, @RequestParam(value = "keyWord", required = false) String keyWord, @RequestParam(value = "bankName") String bankName, @RequestParam(value = "city") String city) {
        return bankService.getBankList(bankNo, keyWord, bankName, city);
    }

}
