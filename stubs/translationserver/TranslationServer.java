/*
 * Stand-in for the two web translation services the app calls, which these machines can't reach.
 * One small HTTP server on 127.0.0.1 answers both forms the app reads: /translate_a/t (sl, tl,
 * text) with one line of JSON holding sentences[].trans, plus dict[0].terms for a single known
 * word, and /api/get (q, langpair "bn|en") with responseData.translatedText. It translates word
 * by word, longest phrase first, from words.tsv beside it (English, tab, Bengali); text with no
 * known word gives an empty translation. Alone: java translationserver.TranslationServer [port]
 */
package translationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {
    private static final int LONGEST_PHRASE = 4;
    private final Map<String, String> englishToBengali = new HashMap<>();
    private final Map<String, String> bengaliToEnglish = new HashMap<>();
    private final HttpServer server;

    /** Starts the server on the given port of 127.0.0.1; 0 takes any free port. */
    public TranslationServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TranslationServer.class.getResourceAsStream("words.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.split("\t");
                englishToBengali.putIfAbsent(key(pair[0]), pair[1]);
                bengaliToEnglish.putIfAbsent(key(pair[1]), pair[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/t", exchange -> {
            Map<String, String> query = query(exchange);
            String text = query.getOrDefault("text", "");
            String translation = translate(text, query.get("sl"), query.get("tl"));
            JSONObject reply = new JSONObject();
            try {
                reply.put("sentences", new JSONArray().put(new JSONObject().put("trans", translation)));
                if (!translation.isEmpty() && text.trim().split("\\s+").length == 1) {
                    reply.put("dict", new JSONArray().put(new JSONObject().put("terms", new JSONArray().put(translation))));
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(exchange, reply.toString());
        });
        server.createContext("/api/get", exchange -> {
            Map<String, String> query = query(exchange);
            String[] pair = query.getOrDefault("langpair", "|").split("\\|", 2);
            String translation = translate(query.getOrDefault("q", ""), pair[0], pair.length > 1 ? pair[1] : "");
            try {
                send(exchange, new JSONObject().put("responseData",
                        new JSONObject().put("translatedText", translation)).toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Word by word, longest known phrase first; unknown words stay; "" when no word is known. */
    String translate(String text, String from, String to) {
        // Only the Bengali and English pair, either way round, has any words; every other pair
        // finds none and so gives an empty translation, unlike the real services, which handle
        // many languages.
        Map<String, String> words = "bn".equals(from) && "en".equals(to) ? bengaliToEnglish
                : "en".equals(from) && "bn".equals(to) ? englishToBengali : Collections.emptyMap();
        String[] tokens = text.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        boolean known = false;
        for (int i = 0; i < tokens.length; ) {
            // A phrase is looked up whole for at most four words and the words keep their order,
            // so the result is a word-for-word gloss rather than the sentence translation the real
            // services return.
            int n = Math.min(LONGEST_PHRASE, tokens.length - i);
            String hit;
            while ((hit = words.get(key(String.join(" ", Arrays.copyOfRange(tokens, i, i + n))))) == null && n > 1) {
                n--;
            }
            known |= hit != null;
            out.append(out.length() > 0 ? " " : "").append(hit != null ? hit : tokens[i]);
            i += n;
        }
        return known ? out.toString() : "";
    }

    private static String key(String phrase) {
        return phrase.replaceAll("\\p{P}", "").trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] pair = part.split("=", 2);
            query.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        TranslationServer server = new TranslationServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Translation stand-in listening on " + server.address());
    }
}
