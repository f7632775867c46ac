/*
 * Runs per-order allocation. Unless the bank is in maintenance, it loads pending allocation
 * records and calls the repair-order service's batch allocation for each non-blank order number,
 * trying once more if the first attempt fails. After a successful call, allocateByOrder finds the
 * order's token, then that token's account, and sets the account's total amount to zero if it is
 * not already zero. Each non-blank order then gets updateActive, whether or not either attempt
 * succeeded.
 */
package com.valratix.saledian.merchant.core.facade.task;

import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.core.facade.IRepairOrderService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleAllocateMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleAllocate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllocateTask {

    private static Logger logger = LoggerFactory.getLogger(AllocateTask.class);

    @Resource
    LifeCircleFinanceMapper lifeCircleFinanceMapper;

    @Resource
    private IRepairOrderService iRepairOrderService;

    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;

    @Resource
    private LifeCircleAllocateMapper lifeCircleAllocateMapper;

    public void run() {

        //银行处于维护中
        if (BankUtil.isBankMaintenance()) {
            return;
        }
        List<LifeCircleAllocate> list = lifeCircleAllocateMapper.selectOnLimit();
        logger.info("开始运行批量清分的定时任务，当前时间戳为:{};表里的据量为:{}", System.currentTimeMillis(), list.size());
        if (list.size() == 0) {
            return;
        }
        boolean flag = false;
        String s = null;
        // flag and s are shared across iterations and overwritten for each record.
        for (int i = 0; i < list.size(); i++) {
            s = list.get(i).getOrderSn();
            if (StringUtils.isBlank(s)) {
                logger.info("从表中取出的订单号为空：order={}", s);
                // Blank order numbers skip updateActive as well, so their records are left as they
                // were.
                continue;
            }
            //清分失败时再试一次
            flag = allocateByOrder(s);
            if (!flag) {
                logger.info("创建子号账清分失败！order={}：", s);
                // The retry's return value is ignored, and updateActive below runs after a failed
                // retry too.
                allocateByOrder(s);
            }
            //更改清分活跃值
            lifeCircleAllocateMapper.updateActive(s);

        }
    }

    /**
     * 清分指定金额到子账号
     *
     */
    private boolean allocateByOrder(String order) {
        // result is never set to false; false is returned only on the failed batch path above.
        boolean result = true;
        logger.info("******走清分的订单记录:order={}", order);
        // Only the first entry's "isSuccess" is read, and the string "false" counts as failure;
        // an order without a finance row gives an empty list.
        List<HashMap<String, String>> listMap = (List) iRepairOrderService.batchAllcate(order);
        if (listMap == null || listMap.isEmpty() || listMap.get(0).get("isSuccess").equals("false")) {
            logger.error("创建子号账清分失败！order={}：", order);
            return false;
        }
        //清分成功后,更新余额字段
        //根据orderSn找出原始的token
        String token = lifeCircleFinanceMapper.getTokenByOrder(order);
        LifeCircleAccount lifeCircleAccount = lifeCircleAccountMapper.getLifeCircleAccount(token);
        // compareTo is used instead of equals so that a scale such as 0.00 still counts as zero
        // and skips the update.
        if (lifeCircleAccount.getTotalAmount().compareTo(new BigDecimal("0")) == 0) {
            return result;
        }
        // A fresh object carries only the id and the zero total, so those are the only values set
        // for the selective update.
        LifeCircleAccount account = new LifeCircleAccount();
        account.setId(lifeCircleAccount.getId());
        account.setTotalAmount(new BigDecimal("0"));
        int i = lifeCircleAccountMapper.updateByPrimaryKeySelective(account);
        // A zero-row update is only logged, and the method still reports success.
        if (i <= 0) {
            logger.info("创建子账号清分更新余额为零失败:**token={}**", token);
        }
        return result;
    }
}
