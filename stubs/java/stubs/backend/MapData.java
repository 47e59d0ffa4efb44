/*
 * Stand-in: plain generated data for the backend replacement's map endpoints (mars/...), holiday
 * list and voice synthesis (tts/Synthesize). The real map, traffic and weather data and the real
 * speech engine can't be had; the bytes here only follow from the request, the same request
 * always giving the same bytes.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class MapData {
    private MapData() {
    }

    /** A short header naming the endpoint and parameters, then bytes drawn from a seed made of them. */
    static byte[] generate(String endpoint, Map<String, String> params) {
        String key = endpoint + new TreeMap<>(params);
        byte[] header = key.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[1024];
        new Random(key.hashCode()).nextBytes(body);
        ByteBuffer buffer = ByteBuffer.allocate(4 + header.length + body.length).order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(header.length).put(header).put(body);
        return buffer.array();
    }

    /** Every Sunday of the year. */
    static JsonObject holidays(String year) {
        JsonArray list = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.of(Integer.parseInt(year), 1, 1);
        while (day.getYear() == Integer.parseInt(year)) {
            if (day.getDayOfWeek() == java.time.DayOfWeek.SUNDAY) {
                list.add(day.toString().replace("-", ""));
            }
            day = day.plusDays(1);
        }
        JsonObject result = new JsonObject();
        result.add("holidayList", list);
        return result;
    }

    /** A 16 kHz mono WAV: one short tone per character of the text. */
    static byte[] speech(String text) {
        int rate = 16000, perChar = rate / 20;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int c = 0; c < text.length(); c++) {
            double freq = 300 + (text.charAt(c) % 40) * 10;
            for (int i = 0; i < perChar; i++) {
                short s = (short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000);
                pcm.write(s & 0xff);
                pcm.write((s >> 8) & 0xff);
            }
        }
        byte[] data = pcm.toByteArray();
        ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return wav.array();
    }
}
