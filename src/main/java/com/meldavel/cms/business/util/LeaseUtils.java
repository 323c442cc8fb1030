/*
 * Helpers for lease records: reformatting dates, filling in end dates and shifted start dates of
 * lease detail rows, and totalling their discounts. applyLeaseDates calls calcDiscount for each
 * row, writes the total onto the summary, and then corrects start dates in a second, backward
 * pass. Each row uses the start date of the row before it in the list as its real end date, so
 * list order decides how dates chain.
 */
package com.meldavel.cms.business.util;

import android.text.TextUtils;

import com.meldavel.cms.entity.lease.DetailInfo;
import com.meldavel.cms.entity.lease.Discount;
import com.meldavel.cms.entity.lease.PackageInfo;
import com.meldavel.cms.entity.lease.SummaryInfo;
import com.meldavel.framework.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 与租赁单相关的工具封装类
 * 
 */
public class LeaseUtils
{
    /**
     * 格式化日期
     * 
     * @param date
     * @return
     */
    public static String formatDate(String date)
    {
        // Empty input gives null, while text that fails to parse gives an empty string, so missing
        // and bad dates come back differently.
        if(TextUtils.isEmpty(date)){
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date dd = sdf.parse(date);
            sdf.applyPattern("yyyy.MM.dd");
            return sdf.format(dd);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算日期的方法
     */
    public static void applyLeaseDates(SummaryInfo summary, List<DetailInfo> details)
    {
        DetailInfo info;
        String realEndDate = summary.getRealEndDate();
        BigDecimal money;
        String billingWay, leaseState;
        int pCode;
        // -1 means no row has matched yet, and -2 means a state 3 or 4 row took the real end date
        // first. A value of 0 or more is the index of the last row with state 0, billing way 0 and
        // a package code other than 1.
        int sCode = -1;
        BigDecimal total = new BigDecimal("0");

        // 处理上部的日期，计算discount
        for (int i = 0; i < details.size(); i++)
        {
            info = details.get(i);
            money = calcDiscount(info);
            total = total.add(money);
            pCode = info.getPackageInfo().getCode();
            billingWay = info.getPackageInfo().getBillingWay();
            leaseState = info.getLeaseState();
            if ("0".equals(leaseState) && "0".equals(billingWay) && 1 != pCode)
            {
                // End dates count the start day itself, so a 3-day row ends two days after its
                // start.
                info.setEndDate(DateUtil.addDays(info.getStartDate(), info.getDays() - 1));
                sCode = i;
            }
            else if ("3".equals(leaseState) || "4".equals(leaseState))
            {
                if ("0".equals(billingWay))
                {
                    info.setEndDate(DateUtil.addDays(info.getStartDate(), info.getDays() - 1));
                }
                else
                {
                    info.setEndDate(realEndDate);
                    if (info.getPackageInfo().getCondition() > 0)
                    {
                        String endDate = DateUtil.addDays(info.getStartDate(), info.getDays() - 1);
                        endDate = DateUtil.isBefore(realEndDate, endDate) ? realEndDate : endDate;
                        info.setEndDate(endDate);
                    }
                }
                // Only the first state 3 or 4 row met before any matching state 0 row gets this,
                // because sCode becomes -2 right after.
                if (sCode == -1)
                {
                    if ("0".equals(billingWay) && 1 != pCode)
                    {
                        String endDate = DateUtil.addDays(info.getStartDate(), info.getDays() - 1);
                        endDate = DateUtil.isBefore(realEndDate, endDate) ? endDate : realEndDate;
                        info.setEndDate(endDate);
                    }
                    else
                    {
                        realEndDate = DateUtil.isBefore(realEndDate, info.getStartDate()) ? info.getStartDate() : realEndDate;
                        info.setEndDate(realEndDate);
                    }
                    sCode = -2;
                }
            }
            // The next row in the list takes this row's start date as its real end date.
            realEndDate = info.getStartDate();
        }
        summary.setDiscountMoney(total);
        // 处理下面的日期
        if (sCode > 0)
        {
            // Reached only for an index above 0. Walking back to index 0, each state 5 row with
            // billing way 0 and a package code other than 1 starts the day after the previous one
            // ends. State 1 or 2 rows are skipped, and a billing way 1 row stops the walk. For
            // example, if the matched row ends on day E, a 5-day row above it runs from E+1 to
            // E+5.
            realEndDate = DateUtil.addDays(details.get(sCode).getEndDate(), 1);
            for (int i = sCode - 1; i >= 0; i--)
            {

                info = details.get(i);
                billingWay = info.getPackageInfo().getBillingWay();
                leaseState = info.getLeaseState();
                if ("1".equals(leaseState) || "2".equals(leaseState))
                {

                }
                else if ("1".equals(billingWay))
                {
                    break;
                }
                else if ("5".equals(leaseState) && "0".equals(billingWay) && 1 != info.getPackageInfo().getCode())
                {
                    info.setStartDate(realEndDate);
                    info.setEndDate(DateUtil.addDays(info.getStartDate(), info.getDays() - 1));
                    realEndDate = DateUtil.addDays(info.getEndDate(), 1);
                }
            }
        }
    }
    
    /**
     * 计算优惠金额
     * @param info
     * @return
     */
    private static BigDecimal calcDiscount(DetailInfo info)
    {
        BigDecimal money = new BigDecimal("0"), sm;
        PackageInfo pInfo = info.getPackageInfo();
        Discount disc = info.getDiscount();
        // With no package or no discount, the result is zero and the row's discount money is left
        // unchanged.
        if (pInfo == null || disc == null)
        {
            return money;
        }

        if (pInfo.getCode() == 2)
        { // 按天
            sm = pInfo.getValue().multiply(new BigDecimal(info.getDays() + ""));
        }
        else if (pInfo.getCode() == 3)
        { // 按件
            sm = pInfo.getValue().multiply(new BigDecimal(info.getNumber()));
        }
        else
        { // 其他套餐
            sm = pInfo.getValue();
        }
        if ("0".equals(disc.getWay()))
        {
            // Way 0 treats reduce as the share still paid: a subtotal of 100 with reduce 0.8 gives
            // a discount of 100 - 80 = 20.
            money = sm.subtract(sm.multiply(disc.getReduce()));
        }
        else if ("1".equals(disc.getWay()))
        {
            money = disc.getReduce();
        }
        else if ("2".equals(disc.getWay()))
        {
            // Way 2 gives the fixed reduce only when the subtotal reaches the condition. With
            // condition 200, a subtotal of 250 gives reduce and a subtotal of 150 gives zero; any
            // other way also gives zero.
            if (sm.compareTo(disc.getCondition()) >= 0)
            {
                money = disc.getReduce();
            }
        }
        info.setDiscountMoney(money);
        return money;
    }
}
