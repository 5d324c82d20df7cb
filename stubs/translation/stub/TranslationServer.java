/*
 * Unlike the real services, every answer comes from a word table rather than a sentence
 * translation, and only Russian answers carry a transliteration.
 */
package translation.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the translation services, which cannot be reached here: a small server on
 * 127.0.0.1 that answers Google's translate_a/t, googleapis' translate_a/single and MyMemory's
 * api/get in the formats that the app parses. Translations come from a small English word table
 * for a few target languages; words it lacks pass through unchanged. translate_a/t holds only the
 * pairs from English (or auto) into the table's languages and answers other pairs without
 * "sentences", as the app's MyMemory fallback expects.
 */
public class TranslationServer {
  /** Word, then per target language its terms: "|" between terms, ";" between dictionary groups. */
  private static final String[][] WORDS = {
      {"", "es", "fr", "de", "ru", "zh-CN"},
      {"hello", "hola|buenos días;saludo", "bonjour|salut", "hallo|guten Tag", "привет|здравствуйте", "你好"},
      {"world", "mundo", "monde", "Welt", "мир", "世界"},
      {"good", "bueno|buen;bien", "bon", "gut", "хороший", "好"},
      {"morning", "mañana", "matin", "Morgen", "утро", "早上"},
      {"thanks", "gracias", "merci", "danke", "спасибо", "谢谢"},
      {"water", "agua", "eau", "Wasser", "вода", "水"},
      {"friend", "amigo|amiga", "ami", "Freund", "друг", "朋友"},
  };
  private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
  private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "yo", "zh", "z", "i", "y", "k", "l", "m",
      "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};
  private static final Pattern WORD = Pattern.compile("\\p{L}+");

  private final HttpServer server;

  private TranslationServer(HttpServer server) {
    this.server = server;
  }

  /** Starts on 127.0.0.1 and a free port. */
  public static TranslationServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/translate_a/t", exchange -> {
      Map<String, String> q = query(exchange);
      String tl = q.get("tl");
      String sl = q.get("sl");
      String text = q.getOrDefault("text", "");
      if (!("en".equals(sl) || "auto".equals(sl)) || column(tl) < 0) {
        reply(exchange, "{\"src\":" + quote(sl) + "}");
        return;
      }
      String translated = translate(text, tl);
      StringBuilder json = new StringBuilder("{\"sentences\":[{\"trans\":")
          .append(quote(translated)).append(",\"orig\":").append(quote(text)).append('}');
      if ("ru".equals(tl)) {
        json.append(",{\"translit\":").append(quote(transliterate(translated))).append('}');
      }
      json.append(']');
      String entry = lookup(text.trim(), tl);
      if (entry != null) {
        json.append(",\"dict\":[");
        String[] groups = entry.split(";");
        for (int g = 0; g < groups.length; g++) {
          json.append(g > 0 ? "," : "").append("{\"terms\":[");
          String[] terms = groups[g].split("\\|");
          for (int t = 0; t < terms.length; t++) {
            json.append(t > 0 ? "," : "").append(quote(terms[t]));
          }
          json.append("]}");
        }
        json.append(']');
      }
      reply(exchange, json.append(",\"src\":\"en\"}").toString());
    });
    server.createContext("/translate_a/single", exchange -> {
      Map<String, String> q = query(exchange);
      String text = q.getOrDefault("q", "");
      // sl is ignored here, and the answer always names en as its source.
      reply(exchange, "[[[" + quote(translate(text, q.get("tl"))) + "," + quote(text) + "]],null,\"en\"]");
    });
    server.createContext("/api/get", exchange -> {
      Map<String, String> q = query(exchange);
      String[] pair = q.getOrDefault("langpair", "|").split("\\|", -1);
      String translated = translate(q.getOrDefault("q", ""), pair.length > 1 ? pair[1] : "");
      // responseStatus is always 200 here; an unknown or missing pair simply passes the text back
      // unchanged.
      reply(exchange, "{\"responseData\":{\"translatedText\":" + quote(translated) + "},\"responseStatus\":200}");
    });
    server.start();
    return new TranslationServer(server);
  }

  /** The server's address, ending in "/". */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  /**
   * Word by word, unlike a real translation: each run of letters takes the first term of its
   * entry, so 'good morning' into zh-CN gives 好 早上, keeping word order and punctuation.
   */
  static String translate(String text, String target) {
    Matcher m = WORD.matcher(text);
    StringBuffer out = new StringBuffer();
    while (m.find()) {
      String entry = lookup(m.group(), target);
      String word = entry == null ? m.group() : entry.split("[|;]")[0];
      m.appendReplacement(out, Matcher.quoteReplacement(word));
    }
    return m.appendTail(out).toString();
  }

  private static String lookup(String word, String target) {
    int column = column(target);
    for (int row = 1; column > 0 && row < WORDS.length; row++) {
      if (WORDS[row][0].equalsIgnoreCase(word)) {
        return WORDS[row][column];
      }
    }
    return null;
  }

  private static int column(String target) {
    for (int c = 1; c < WORDS[0].length; c++) {
      if (WORDS[0][c].equals(target)) {
        return c;
      }
    }
    return -1;
  }

  private static String transliterate(String text) {
    StringBuilder out = new StringBuilder();
    for (char ch : text.toCharArray()) {
      int i = CYRILLIC.indexOf(Character.toLowerCase(ch));
      out.append(i < 0 ? String.valueOf(ch) : LATIN[i]);
    }
    return out.toString();
  }

  private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
    Map<String, String> params = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return params;
  }

  private static String quote(String s) {
    StringBuilder out = new StringBuilder("\"");
    for (char ch : String.valueOf(s).toCharArray()) {
      if (ch == '"' || ch == '\\') {
        out.append('\\').append(ch);
      } else if (ch < 0x20) {
        out.append(String.format("\\u%04x", (int) ch));
      } else {
        out.append(ch);
      }
    }
    return out.append('"').toString();
  }

  private static void reply(HttpExchange exchange, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
