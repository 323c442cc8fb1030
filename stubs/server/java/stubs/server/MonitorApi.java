package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Multi-parameter monitoring endpoints on the data's lists:
 * "monitorReadings" (id, gravidaId, monitorType 0 blood pressure, 1 blood sugar, 2 weight,
 * 3 temperature; value1, value2, recordTime), "heartRateRecords" (id, gravidaId, startRecordTime,
 * stopRecordTime, calorieConsume (cal x 100), fileName, heartRates and breathRates: the samples,
 * spread evenly from start to stop), "doctorAdvice" (id, monitorType, monitorRecordId, doctorId,
 * hasMainDoctor, content, addTime) and "doctorGuidance" (id, gravidaId, doctorId, hasMainDoctor,
 * content, addTime). Each heart-rate record's file is made from its samples and served under
 * serverUrl at upload/heartratemonitor/&lt;gravidaId&gt;/&lt;fileName&gt;, as "seconds,heart,breath|...".
 */
final class MonitorApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Heart rate and breath rate bands of the app's chart: normal from low to high. */
    private static final int[][] BANDS = {{60, 100}, {12, 24}};

    private MonitorApi() {
    }

    static void register(ServerStandIn server) {
        for (JsonObject record : server.data.where("heartRateRecords", r -> true)) {
            server.store("serverUrl", "upload/heartratemonitor/" + Data.number(record, "gravidaId") + "/"
                    + Data.text(record, "fileName"), recordFile(record));
        }

        // The latest reading of each parameter: [{monitorType, recordTime}].
        server.primary("MultiParamMonitor/GetFirstLatelyStatistics", call -> {
            JsonArray latest = new JsonArray();
            for (int type = 0; type <= 3; type++) {
                int monitorType = type;
                readings(server, call, r -> Data.number(r, "monitorType") == monitorType).stream().findFirst()
                        .ifPresent(r -> latest.add(latest(monitorType, Data.text(r, "recordTime"))));
            }
            heartRecords(server, call).stream().findFirst()
                    .ifPresent(r -> latest.add(latest(6, Data.text(r, "startRecordTime"))));
            return latest;
        });

        // The readings of a type in a range of days (timeRange 0 a day, 1 a week, 2 a month), newest
        // first: with no startTime the range ending on the latest reading's day; else around the
        // startTime's day (timeDerivationWay 0), or the range next to it before (1) or after (2),
        // starting from the nearest reading on that side.
        server.primary("MultiParamMonitor/GetRangeListByTime", call -> {
            long type = call.number("monitorType", 0);
            List<JsonObject> all = readings(server, call, r -> Data.number(r, "monitorType") == type);
            long days = call.number("timeRange", 2) == 0 ? 1 : call.number("timeRange", 2) == 1 ? 7 : 30;
            String start = call.text("startTime");
            String way = start == null || start.isEmpty() ? "" : call.text("timeDerivationWay");
            LocalDate first;
            LocalDate last;
            if (way.equals("1") || way.equals("2")) {
                JsonObject nearest = way.equals("1")
                        ? all.stream().filter(r -> time(r, "recordTime").isBefore(time(start))).findFirst().orElse(null)
                        : all.stream().filter(r -> time(r, "recordTime").isAfter(time(start))).reduce((a, b) -> b).orElse(null);
                if (nearest == null) {
                    return new JsonArray();
                }
                LocalDate day = time(nearest, "recordTime").toLocalDate();
                first = way.equals("1") ? day.minusDays(days - 1) : day;
                last = way.equals("1") ? day : day.plusDays(days - 1);
            } else if (way.equals("0")) {
                LocalDate day = time(start).toLocalDate();
                first = day.minusDays(days / 2);
                last = day.plusDays(days / 2);
            } else {
                if (all.isEmpty()) {
                    return new JsonArray();
                }
                last = time(all.get(0), "recordTime").toLocalDate();
                first = last.minusDays(days - 1);
            }
            return rows(all.stream().filter(r -> !time(r, "recordTime").toLocalDate().isBefore(first)
                    && !time(r, "recordTime").toLocalDate().isAfter(last)).collect(Collectors.toList()));
        });

        // The readings of a type (-1 all) between startTime and endTime (either may be empty), newest first.
        server.primary("MultiParamMonitor/GetMonitorDataByTimeRange", call -> {
            long type = call.number("monitorType", -1);
            String start = call.text("startTime");
            String end = call.text("endTime");
            return rows(readings(server, call, r -> (type < 0 || Data.number(r, "monitorType") == type)
                    && (start == null || start.isEmpty() || !time(r, "recordTime").isBefore(time(start)))
                    && (end == null || end.isEmpty() || !time(r, "recordTime").isAfter(time(end)))));
        });

        server.primary("DoctorAdvice/GetList", call -> {
            JsonArray advice = new JsonArray();
            server.data.where("doctorAdvice", a -> Data.is(a, "monitorRecordId", call.text("monitorRecordId"))
                    && Data.is(a, "monitorType", call.text("monitorType"))).stream()
                    .sorted(Comparator.comparing((JsonObject a) -> Data.text(a, "addTime")).reversed())
                    .forEach(a -> advice.add(adviceRow(a)));
            return advice;
        });

        // Advice on a reading or a heart-rate record (type 6) that exists.
        server.primary("DoctorAdvice/Save", call -> {
            String content = call.text("content");
            long type = call.number("monitorType", -1);
            long recordId = call.number("monitorRecordId", 0);
            boolean exists = type == 6 ? server.data.find("heartRateRecords", "id", recordId) != null
                    : server.data.where("monitorReadings", r -> Data.number(r, "id") == recordId
                    && Data.number(r, "monitorType") == type).size() > 0;
            if (!exists || content == null || content.isEmpty()) {
                return ServerStandIn.result(0);
            }
            JsonObject advice = new JsonObject();
            advice.addProperty("monitorType", type);
            advice.addProperty("monitorRecordId", recordId);
            advice.addProperty("doctorId", call.number("doctorId", Data.number(call.user, "id")));
            advice.addProperty("hasMainDoctor", call.text("hasMainDoctor"));
            advice.addProperty("content", content);
            advice.addProperty("addTime", LocalDateTime.now().format(TIME));
            server.data.add("doctorAdvice", advice);
            return ServerStandIn.result(1);
        });

        server.primary("HeartRateMonitor/GetNextRecord", call -> heartRecord(server, call, true));
        server.primary("HeartRateMonitor/GetPreviousRecord", call -> heartRecord(server, call, false));

        // Counts and values of the heart-rate records of the week and the month that end on the
        // latest record's day: [heart rate, breath rate, calories x 100], each with its low, high and
        // normal counts (by the record's mean against the chart's bands) and max, min and mean.
        server.primary("HeartRateMonitor/GetStatistics", call -> {
            List<JsonObject> records = heartRecords(server, call);
            LocalDate last = records.isEmpty() ? LocalDate.now() : time(records.get(0), "startRecordTime").toLocalDate();
            JsonObject answer = new JsonObject();
            for (String[] period : new String[][]{{"week", "7"}, {"month", "30"}}) {
                LocalDate first = last.minusDays(Integer.parseInt(period[1]) - 1);
                List<JsonObject> within = records.stream().filter(r -> !time(r, "startRecordTime").toLocalDate().isBefore(first))
                        .collect(Collectors.toList());
                JsonArray statistics = new JsonArray();
                for (int kind = 0; kind < 3; kind++) {
                    statistics.add(statistics(within, kind));
                }
                answer.addProperty(period[0] + "MonitorCount", within.size());
                answer.add(period[0] + "Statistics", statistics);
            }
            return answer;
        });

        // A patient's guidance newer than contrastGuidanceId (0: the latest), newest first, a page at most.
        server.primary("DoctorGuidance/GetLatestData", call -> guidance(server, call,
                g -> Data.number(g, "id") > call.number("contrastGuidanceId", 0)));
        // The page of guidance older than contrastGuidanceId, newest first.
        server.primary("DoctorGuidance/GetListByPaging", call -> guidance(server, call,
                g -> Data.number(g, "id") < call.number("contrastGuidanceId", 0)));

        server.primary("DoctorGuidance/Save", call -> {
            String content = call.text("content");
            if (server.data.find("gravidas", "id", call.number("gravidaId", 0)) == null || content == null || content.isEmpty()) {
                return ServerStandIn.result(0);
            }
            JsonObject guidance = new JsonObject();
            guidance.addProperty("gravidaId", call.number("gravidaId", 0));
            guidance.addProperty("doctorId", call.number("doctorId", Data.number(call.user, "id")));
            guidance.addProperty("hasMainDoctor", call.text("hasMainDoctor"));
            guidance.addProperty("content", content);
            guidance.addProperty("addTime", LocalDateTime.now().format(TIME));
            server.data.add("doctorGuidance", guidance);
            return ServerStandIn.result(1);
        });
    }

    private static JsonObject latest(int monitorType, String recordTime) {
        JsonObject row = new JsonObject();
        row.addProperty("monitorType", monitorType);
        row.addProperty("recordTime", recordTime);
        return row;
    }

    /** The patient's readings that match, newest first. */
    private static List<JsonObject> readings(ServerStandIn server, Call call, Predicate<JsonObject> test) {
        return server.data.where("monitorReadings", r -> Data.is(r, "gravidaId", call.text("gravidaId")) && test.test(r)).stream()
                .sorted(Comparator.comparing((JsonObject r) -> time(r, "recordTime")).reversed()).collect(Collectors.toList());
    }

    /** Readings as RecordData and MonitorRecord read them. */
    private static JsonArray rows(List<JsonObject> readings) {
        JsonArray rows = new JsonArray();
        for (JsonObject reading : readings) {
            JsonObject row = reading.deepCopy();
            row.remove("id");
            row.addProperty("monitorRecordId", Data.number(reading, "id"));
            row.addProperty("monitorUserId", 0);
            row.addProperty("addTime", Data.text(reading, "recordTime"));
            rows.add(row);
        }
        return rows;
    }

    /** The patient's heart-rate records, newest first. */
    private static List<JsonObject> heartRecords(ServerStandIn server, Call call) {
        return server.data.where("heartRateRecords", r -> Data.is(r, "gravidaId", call.text("gravidaId"))).stream()
                .sorted(Comparator.comparing((JsonObject r) -> time(r, "startRecordTime")).reversed()).collect(Collectors.toList());
    }

    /**
     * The record after (next) or before the one of monitorRecordId, by start time, with its advice;
     * with id 0 the latest. When there is none, "data" holds a message in place of a record.
     */
    private static JsonObject heartRecord(ServerStandIn server, Call call, boolean next) {
        List<JsonObject> records = heartRecords(server, call);
        long id = call.number("monitorRecordId", 0);
        int at = -1;
        for (int i = 0; i < records.size(); i++) {
            at = Data.number(records.get(i), "id") == id ? i : at;
        }
        int wanted = id == 0 ? 0 : at < 0 ? -1 : next ? at - 1 : at + 1;
        JsonObject answer = new JsonObject();
        if (wanted < 0 || wanted >= records.size()) {
            answer.addProperty("data", "没有更多记录");
            return answer;
        }
        JsonObject record = records.get(wanted);
        JsonObject data = new JsonObject();
        data.addProperty("monitorRecordId", Data.number(record, "id"));
        for (int kind = 0; kind < 2; kind++) {
            String name = kind == 0 ? "HeartRate" : "BreathRate";
            int[] samples = samples(record, kind == 0 ? "heartRates" : "breathRates");
            data.addProperty("max" + name, Arrays.stream(samples).max().orElse(0));
            data.addProperty("min" + name, Arrays.stream(samples).min().orElse(0));
        }
        data.addProperty("calorieConsume", Data.number(record, "calorieConsume"));
        data.addProperty("startRecordTime", Data.text(record, "startRecordTime"));
        data.addProperty("stopRecordTime", Data.text(record, "stopRecordTime"));
        data.addProperty("addDate", Data.text(record, "startRecordTime").substring(0, 10));
        data.addProperty("fileName", Data.text(record, "fileName"));
        answer.add("data", data);
        JsonArray advice = new JsonArray();
        server.data.where("doctorAdvice", a -> Data.number(a, "monitorType") == 6 && Data.number(a, "monitorRecordId") == Data.number(record, "id"))
                .forEach(a -> advice.add(adviceRow(a)));
        answer.add("doctorAdvice", advice);
        return answer;
    }

    /** One kind's statistics (0 heart rate, 1 breath rate, 2 calories) over records. */
    private static JsonObject statistics(List<JsonObject> records, int kind) {
        int low = 0;
        int high = 0;
        int normal = 0;
        int max = 0;
        int min = 0;
        int sum = 0;
        for (JsonObject record : records) {
            int value;
            int top;
            int bottom;
            if (kind == 2) {
                value = Data.number(record, "calorieConsume");
                top = value;
                bottom = value;
            } else {
                int[] samples = samples(record, kind == 0 ? "heartRates" : "breathRates");
                top = Arrays.stream(samples).max().orElse(0);
                bottom = Arrays.stream(samples).min().orElse(0);
                value = (top + bottom) / 2;
                if (value < BANDS[kind][0]) {
                    low++;
                } else if (value > BANDS[kind][1]) {
                    high++;
                } else {
                    normal++;
                }
            }
            max = Math.max(max, top);
            min = sum == 0 ? bottom : Math.min(min, bottom);
            sum += value;
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("lowCount", low);
        statistics.addProperty("highCount", high);
        statistics.addProperty("normalCount", normal);
        statistics.addProperty("maxValue", max);
        statistics.addProperty("minValue", min);
        statistics.addProperty("meanValue", records.isEmpty() ? 0 : sum / records.size());
        return statistics;
    }

    private static int[] samples(JsonObject record, String name) {
        JsonArray samples = record.has(name) ? record.getAsJsonArray(name) : new JsonArray();
        int[] values = new int[samples.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = samples.get(i).getAsInt();
        }
        return values;
    }

    /** The record file: each sample's time (Unix seconds), heart rate and breath rate, "|" between samples. */
    private static byte[] recordFile(JsonObject record) {
        int[] heart = samples(record, "heartRates");
        int[] breath = samples(record, "breathRates");
        long start = time(record, "startRecordTime").atZone(ZoneId.systemDefault()).toEpochSecond();
        long stop = time(record, "stopRecordTime").atZone(ZoneId.systemDefault()).toEpochSecond();
        StringBuilder file = new StringBuilder();
        for (int i = 0; i < heart.length; i++) {
            long at = heart.length < 2 ? start : start + (stop - start) * i / (heart.length - 1);
            file.append(i == 0 ? "" : "|").append(at).append(',').append(heart[i]).append(',').append(i < breath.length ? breath[i] : 0);
        }
        return file.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject adviceRow(JsonObject advice) {
        JsonObject row = new JsonObject();
        row.addProperty("doctorAdviceId", Data.text(advice, "id"));
        row.addProperty("content", Data.text(advice, "content"));
        row.addProperty("addTime", Data.text(advice, "addTime"));
        return row;
    }

    private static JsonArray guidance(ServerStandIn server, Call call, Predicate<JsonObject> test) {
        JsonArray page = new JsonArray();
        server.data.where("doctorGuidance", g -> Data.is(g, "gravidaId", call.text("gravidaId")) && test.test(g)).stream()
                .sorted(Comparator.comparing((JsonObject g) -> Data.number(g, "id")).reversed())
                .limit(call.number("pageSize", 20)).forEach(g -> {
                    JsonObject row = g.deepCopy();
                    row.remove("id");
                    row.addProperty("doctorGuidanceId", Data.number(g, "id"));
                    page.add(row);
                });
        return page;
    }

    private static LocalDateTime time(JsonObject record, String field) {
        return time(Data.text(record, field));
    }

    /** A time as the app sends and the data holds it: "yyyy-MM-dd HH:mm[:ss]". */
    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, TIME);
    }
}
