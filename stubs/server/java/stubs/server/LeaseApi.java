package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Device-lease endpoints on the data's "leases" (a patient's lease services: id, gravidaId,
 * serviceState "0" in service / "1" settled, totalAmount, refund, deposit, hasRetreatDeposit,
 * refundDeposit, startDate, realEndDate, and details: packageInfo {code, name, billingWay,
 * condition, value}, days, number, leaseState "0" in use ... "3" finished, "5" pre-lease,
 * startDate, discount) and "leaseApplies" (applications to end a service: applyId, gravidaId,
 * leaseId, applyUserId, applyState "0" pending / "1" agreed / "2" rejected / "3" closed,
 * applyTime, reason, stopDate, retreatMoney, hasReturnDeposit, approvalTime, remark).
 */
final class LeaseApi {

    private LeaseApi() {
    }

    static void register(ServerStandIn server) {
        server.primary("LeaseApply/GetLatestData", call -> applies(server, call, true));
        server.primary("LeaseApply/GetListByPaging", call -> applies(server, call, false));

        server.primary("LeaseService/GetList", call -> {
            JsonObject answer = ServerStandIn.result(1);
            JsonArray summary = new JsonArray();
            JsonArray details = new JsonArray();
            for (JsonObject lease : server.data.where("leases", l -> Data.is(l, "gravidaId", call.number("gravidaId", 0)))) {
                JsonObject row = lease.deepCopy();
                row.remove("details");
                summary.add(row);
                details.add(lease.get("details"));
            }
            answer.add("summary", summary);
            answer.add("details", details);
            return answer;
        });

        server.primary("LeaseApply/GetStopApplyDetails", call -> {
            JsonObject apply = server.data.find("leaseApplies", "applyId", call.number("applyId", 0));
            JsonObject lease = apply == null ? null : server.data.find("leases", "id", Data.number(apply, "leaseId"));
            JsonObject gravida = apply == null ? null : server.data.find("gravidas", "id", Data.number(apply, "gravidaId"));
            if (lease == null || gravida == null) {
                return ServerStandIn.result(0);
            }
            JsonObject hospital = server.data.find("hospitals", "id", Data.number(gravida, "hospitalId"));
            JsonObject gravidaRow = new JsonObject();
            gravidaRow.add("gravidaName", gravida.get("name"));
            gravidaRow.add("hospitalName", hospital == null ? null : hospital.get("name"));
            JsonObject user = server.data.find("users", "id", Data.number(apply, "applyUserId"));
            JsonObject applyUser = new JsonObject();
            if (user != null) {
                applyUser.add("name", user.get("name"));
                applyUser.add("mobilephone", user.get("mobilePhone"));
                applyUser.add("chatId", user.has("im") ? user.getAsJsonObject("im").get("id") : null);
            }
            JsonObject applyRow = apply.deepCopy();
            applyRow.add("result", apply.get("applyState"));
            applyRow.add("deposit", lease.get("deposit"));
            JsonObject summary = lease.deepCopy();
            summary.remove("details");
            JsonObject answer = ServerStandIn.result(1);
            answer.add("gravida", gravidaRow);
            answer.add("applyUser", applyUser);
            answer.add("apply", applyRow);
            answer.add("leaseSummary", summary);
            answer.add("leaseDetails", lease.get("details"));
            return answer;
        });

        // Agreeing ends the service on the stop date (its leases in use finish, the refund and a
        // returned deposit are settled); it fails while pre-leases stand or once the service has
        // stopped. Rejecting keeps the service. Either way the application is processed.
        server.primary("LeaseApply/StopServiceApplyByApproval", call -> {
            JsonObject apply = server.data.find("leaseApplies", "applyId", call.number("applyId", 0));
            if (apply == null || !Data.is(apply, "applyState", "0")) {
                return ServerStandIn.result(-21);
            }
            JsonObject lease = server.data.find("leases", "id", Data.number(apply, "leaseId"));
            boolean agree = call.number("hasAgree", 0) == 1;
            if (agree) {
                long preLeases = 0;
                for (JsonElement detail : lease.getAsJsonArray("details")) {
                    preLeases += Data.is(detail.getAsJsonObject(), "leaseState", "5") ? 1 : 0;
                }
                if (preLeases > 0 || !Data.is(lease, "serviceState", "0")) {
                    JsonObject answer = ServerStandIn.result(0);
                    answer.addProperty(preLeases > 0 ? "preLeaseCount" : "serviceState", preLeases > 0 ? preLeases : Data.number(lease, "serviceState"));
                    return answer;
                }
                for (JsonElement detail : lease.getAsJsonArray("details")) {
                    if (Data.is(detail.getAsJsonObject(), "leaseState", "0")) {
                        detail.getAsJsonObject().addProperty("leaseState", "3");
                    }
                }
                lease.addProperty("serviceState", "1");
                lease.add("realEndDate", apply.get("stopDate"));
                lease.add("refund", apply.get("retreatMoney"));
                if (Data.number(apply, "hasReturnDeposit") == 1) {
                    lease.addProperty("hasRetreatDeposit", "1");
                    lease.add("refundDeposit", lease.get("deposit"));
                }
            }
            apply.addProperty("applyState", agree ? "1" : "2");
            apply.addProperty("remark", call.text("remark"));
            apply.addProperty("approvalTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return ServerStandIn.result(1);
        });
    }

    /**
     * The applications the call asks for, newest first, with their patient's name: applyState "0"
     * the pending ones, "10" the processed ones, "-1" all; filtered by the patient's id, name and
     * hospital and by the day applied; a page counted from contrastApplyId.
     */
    private static JsonArray applies(ServerStandIn server, Call call, boolean latest) {
        String state = call.text("applyState");
        String name = call.text("gravidaName");
        String date = call.text("applyDate");
        long gravidaId = call.number("gravidaId", 0);
        long hospitalId = call.number("hospitalId", 0);
        List<JsonObject> found = server.data.where("leaseApplies", a -> {
            JsonObject gravida = server.data.find("gravidas", "id", Data.number(a, "gravidaId"));
            return gravida != null
                    && ("-1".equals(state) || ("10".equals(state) ? !Data.is(a, "applyState", "0") : Data.is(a, "applyState", state)))
                    && (gravidaId <= 0 || Data.number(a, "gravidaId") == gravidaId)
                    && (hospitalId <= 0 || Data.number(gravida, "hospitalId") == hospitalId)
                    && (name == null || Data.text(gravida, "name").contains(name))
                    && (date == null || Data.text(a, "applyTime").startsWith(date));
        }).stream().sorted(Comparator.comparing((JsonObject a) -> Data.number(a, "applyId")).reversed()).collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (JsonObject apply : PatientApi.page(call, found, latest)) {
            JsonObject row = apply.deepCopy();
            row.add("gravidaName", server.data.find("gravidas", "id", Data.number(apply, "gravidaId")).get("name"));
            rows.add(row);
        }
        return rows;
    }
}
