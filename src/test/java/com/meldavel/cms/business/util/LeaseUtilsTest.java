package com.meldavel.cms.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.meldavel.cms.entity.lease.LeaseInfoSummary;
import com.meldavel.cms.entity.lease.DetailInfo;
import com.meldavel.cms.entity.lease.SummaryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

/** Lease dates and discounts as the lease pages show them, from answers of LeaseService/GetList. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeaseUtilsTest {

    private static LeaseInfoSummary parse(String json) {
        return new Gson().fromJson(json, LeaseInfoSummary.class);
    }

    @Test
    public void wantedLeasesFollowTheValidOneAndDiscountsAddUp() {
        // The lease in state 0 starts on 04-01 and runs 10 days. The wanted lease in state 5 has
        // no start of its own and follows it for its 3 days. The discount with way 1 takes off its
        // reduce of 5. The one with way 0 gives 20, which is 100 less 80% of it; 100 matches 10
        // days at a value of 10.
        LeaseInfoSummary lease = parse("{\"result\":1,\"summary\":[{\"realEndDate\":\"2025-05-01 00:00:00\"}],\"details\":[["
                + "{\"leaseState\":\"5\",\"days\":3,\"packageInfo\":{\"code\":2,\"billingWay\":\"0\",\"value\":10},"
                + "\"discount\":{\"way\":\"1\",\"reduce\":5}},"
                + "{\"leaseState\":\"0\",\"startDate\":\"2025-04-01 00:00:00\",\"days\":10,"
                + "\"packageInfo\":{\"code\":2,\"billingWay\":\"0\",\"value\":10},\"discount\":{\"way\":\"0\",\"reduce\":0.8}}]]}");
        SummaryInfo summary = lease.getSummary().get(0);
        List<DetailInfo> details = lease.getDetails().get(0);

        LeaseUtils.applyLeaseDates(summary, details);

        // The start day counts as the first day, so 04-01 plus 10 days ends on 04-10, not 04-11.
        assertEquals("2025-04-10 00:00:00", details.get(1).getEndDate());
        // The wanted lease starts the day after the valid one ends.
        assertEquals("2025-04-11 00:00:00", details.get(0).getStartDate());
        assertEquals("2025-04-13 00:00:00", details.get(0).getEndDate());
        // compareTo ignores scale, where BigDecimal.equals would tell 5 from 5.0.
        assertEquals(0, new BigDecimal("5").compareTo(details.get(0).getDiscountMoney()));
        assertEquals(0, new BigDecimal("20").compareTo(details.get(1).getDiscountMoney()));
        // The summary's discount is the sum of the details': 5 + 20 = 25.
        assertEquals(0, new BigDecimal("25").compareTo(summary.getDiscountMoney()));
        assertEquals("2025.04.11", LeaseUtils.formatDate(details.get(0).getStartDate()));
        // An empty date gives null, not an empty string.
        assertNull(LeaseUtils.formatDate(""));
    }

    @Test
    public void aFinishedLeaseEndsNoLaterThanTheServiceAndUnmetConditionsGiveNoDiscount() {
        // The lease in state 3 would run 30 days from 03-01 and end on 03-30, but the service's
        // real end, 03-10, comes first. The discount with way 2 sets a condition of 200, which the
        // package value of 100 does not reach.
        LeaseInfoSummary lease = parse("{\"summary\":[{\"realEndDate\":\"2025-03-10 00:00:00\"}],\"details\":[["
                + "{\"leaseState\":\"3\",\"startDate\":\"2025-03-01 00:00:00\",\"days\":30,"
                + "\"packageInfo\":{\"code\":5,\"billingWay\":\"1\",\"condition\":1,\"value\":100},"
                + "\"discount\":{\"way\":\"2\",\"reduce\":20,\"condition\":200}}]]}");
        SummaryInfo summary = lease.getSummary().get(0);
        DetailInfo detail = lease.getDetails().get(0).get(0);

        LeaseUtils.applyLeaseDates(summary, lease.getDetails().get(0));

        assertEquals("2025-03-10 00:00:00", detail.getEndDate());
        assertEquals(0, BigDecimal.ZERO.compareTo(summary.getDiscountMoney()));
    }
}
