// Stand-in for the quiz app's JSON web service, whose real server cannot be had here: a small HTTP
// server on 127.0.0.1 that gives questions and quotes from its own bank (stubs/webservice/bank.json),
// keeps submitted scores and photos in memory while it runs, and serves the photos back by GET.
package quizservice;

import com.bramemex.general_knowledge_en.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QuizWebService {

    private static final File BANK_FILE = new File("stubs/webservice/bank.json");
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(\\d{1,9})\\.jpg");
    private static final Gson GSON = new Gson();
    private static final Map<String, Object> FLAG_TRUE = Map.of("flag", "true");
    private static final Map<String, Object> FLAG_FALSE = Map.of("flag", "false");

    /** Numbers first in numeric order, then any other text in text order. */
    private static final Comparator<String> NUMBERS_FIRST =
            Comparator.comparing(QuizWebService::number, Comparator.nullsLast(Comparator.naturalOrder()))
                    .thenComparing(Comparator.naturalOrder());

    private static String baseUrl;
    private static Bank bank;
    private static final List<Map<String, String>> scores = new ArrayList<>();
    private static final List<byte[]> images = new ArrayList<>();

    /** The shape of bank.json: records already carry the reply's field names. */
    private static final class Bank {
        List<Map<String, String>> questions;
        List<Map<String, String>> quotes;
    }

    private QuizWebService() {
    }

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try (Reader reader = Files.newBufferedReader(BANK_FILE.toPath(), StandardCharsets.UTF_8)) {
            bank = GSON.fromJson(reader, Bank.class);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", QuizWebService::handle);
            // Started from a daemon thread, so the server's own thread is a daemon as well and
            // never keeps the JVM alive after the tests or the runner end.
            Thread starter = new Thread(server::start, "quiz-web-service-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the quiz web service", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            Matcher image = IMAGE_PATH.matcher(exchange.getRequestURI().getPath());
            if (method.equals("GET") && image.matches()) {
                byte[] picture = picture(Integer.parseInt(image.group(1)));
                if (picture == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, "image/jpeg", picture);
                }
                return;
            }
            Map<String, Object> reply = method.equals("POST")
                    ? answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : FLAG_FALSE;
            send(exchange, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static synchronized byte[] picture(int number) {
        return number >= 1 && number <= images.size() ? images.get(number - 1) : null;
    }

    private static synchronized Map<String, Object> answer(String body) {
        Map<String, String> request = fields(body);
        if (request == null
                || !BuildConfig.USERNAME.equals(request.get("api_username"))
                || !BuildConfig.PASSWORD.equals(request.get("api_password"))) {
            return FLAG_FALSE;
        }
        String action = request.getOrDefault("action", "");
        return switch (action) {
            case "get_questions" -> page(bank.questions, "question_id", request);
            case "get_quotes" -> page(bank.quotes, "quote_id", request);
            case "save_game_score" -> saveScore(request);
            case "get_game_score" -> scores.isEmpty() ? FLAG_FALSE : results(sortedScores());
            default -> FLAG_FALSE;
        };
    }

    /** The body's top-level values as text; null when the body is not a JSON object. */
    private static Map<String, String> fields(String body) {
        JsonObject object;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (!parsed.isJsonObject()) {
                return null;
            }
            object = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                fields.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return fields;
    }

    /** Records whose id is at least start_from (all when empty), ordered by order_by, at most total_records. */
    private static Map<String, Object> page(List<Map<String, String>> records, String idField, Map<String, String> request) {
        String startFrom = request.get("start_from");
        String total = request.get("total_records");
        String orderBy = request.getOrDefault("order_by", "");
        if (startFrom == null || total == null) {
            return FLAG_FALSE;
        }
        String sortField = orderBy.isEmpty() ? idField : orderBy;
        if (!records.stream().allMatch(record -> record.containsKey(sortField))) {
            return FLAG_FALSE;
        }
        long from;
        long limit;
        try {
            from = startFrom.isBlank() ? Long.MIN_VALUE : Long.parseLong(startFrom.trim());
            limit = Long.parseLong(total.trim());
        } catch (NumberFormatException e) {
            return FLAG_FALSE;
        }
        List<Map<String, String>> chosen = records.stream()
                .filter(record -> Long.parseLong(record.get(idField)) >= from)
                .sorted(Comparator.comparing(record -> record.get(sortField), NUMBERS_FIRST))
                .limit(Math.max(limit, 0))
                .toList();
        return chosen.isEmpty() ? FLAG_FALSE : results(chosen);
    }

    private static Map<String, Object> saveScore(Map<String, String> request) {
        String name = request.get("name");
        String score = request.get("score");
        if (name == null || name.isEmpty() || score == null || score.isEmpty()) {
            return FLAG_FALSE;
        }
        String imageUrl = "";
        String sentImage = request.getOrDefault("image", "");
        if (!sentImage.isBlank()) {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(sentImage);
            } catch (IllegalArgumentException e) {
                return FLAG_FALSE;
            }
            if (picture.length == 0) {
                return FLAG_FALSE;
            }
            images.add(picture);
            imageUrl = baseUrl + "images/" + images.size() + ".jpg";
        }
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("name", name);
        kept.put("score", score);
        kept.put("game_level", request.getOrDefault("game_level", ""));
        kept.put("game_date", request.getOrDefault("game_date", ""));
        kept.put("image", imageUrl);
        scores.add(kept);
        return FLAG_TRUE;
    }

    /** Highest numeric score first; equal scores keep the order they came in. */
    private static List<Map<String, String>> sortedScores() {
        List<Map<String, String>> sorted = new ArrayList<>(scores);
        sorted.sort(Comparator.comparing(
                (Map<String, String> record) -> number(record.get("score")),
                Comparator.nullsLast(Comparator.reverseOrder())));
        return sorted;
    }

    private static Map<String, Object> results(List<Map<String, String>> records) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", "true");
        reply.put("results", records);
        return reply;
    }

    /** The text as a number, or null when it is not one. */
    private static Double number(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
