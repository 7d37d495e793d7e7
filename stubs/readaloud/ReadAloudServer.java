package readaloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the online read-aloud speech service (the websocket endpoint of
 * app.ads.SpeechSettings.DEFAULT_ENDPOINT), for runs and tests without network.
 *
 * A websocket server on the loopback address only. Per connection it reads the two text messages
 * as the app sends them: "Path:speech.config" (its JSON names the output format) and "Path:ssml"
 * (the SSML: xml:lang, voice, prosody, text). It speaks the SSML's text with Debian's espeak-ng in
 * the SSML's language (prosody mapped to espeak's speed, pitch and amplitude), encodes it with
 * lame for the mp3 formats, and streams it back in binary frames: a 2-byte big-endian header
 * length, the header ending in "Path:audio\r\n", then the audio bytes; then a "Path:turn.end"
 * text frame. Needs the packages espeak-ng and lame.
 *
 * Use: {@code SpeechSettings.endpoint = ReadAloudServer.start()}.
 */
public final class ReadAloudServer {

    public static final String PATH = "/consumer/speech/synthesize/readaloud/edge/v1";

    private static final Pattern MP3 = Pattern.compile("audio-(\\d+)khz-(\\d+)kbitrate-mono-mp3");
    private static final int CHUNK = 4096;

    private static MockWebServer server;
    private static Set<String> espeakVoices;

    private ReadAloudServer() {
    }

    /** Starts the server once and returns its websocket URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            MockWebServer created = new MockWebServer();
            created.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    if (path == null || !path.startsWith(PATH)) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().withWebSocketUpgrade(new Session());
                }
            });
            created.start(InetAddress.getLoopbackAddress(), 0);
            server = created;
        }
        return "ws://" + server.getHostName() + ":" + server.getPort() + PATH + "?TrustedClientToken=local";
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /**
     * The audio the service answers for this text: espeak-ng in the language of the locale,
     * encoded as the format asks. Prosody values as in SSML ("+10Hz", "-20%").
     */
    public static byte[] render(String text, String locale, String format, String pitch, String rate,
                                String volume) throws IOException, InterruptedException {
        Matcher mp3 = MP3.matcher(format);
        if (!mp3.matches()) {
            throw new IOException("unsupported output format " + format);
        }
        File dir = Files.createTempDirectory("readaloud").toFile();
        File input = new File(dir, "text.txt");
        File wav = new File(dir, "speech.wav");
        File out = new File(dir, "speech.mp3");
        try {
            Files.write(input.toPath(), text.getBytes(StandardCharsets.UTF_8));
            int speed = clamp(Math.round(175 * (100 + number(rate)) / 100f), 80, 450);
            int espeakPitch = clamp(50 + Math.round(number(pitch) / 2f), 0, 99);
            int amplitude = clamp(Math.round(100 * (100 + number(volume)) / 100f), 0, 200);
            run("espeak-ng", "-b", "1", "-v", espeakVoice(locale), "-s", String.valueOf(speed),
                    "-p", String.valueOf(espeakPitch), "-a", String.valueOf(amplitude),
                    "-w", wav.getPath(), "-f", input.getPath());
            run("lame", "--quiet", "-m", "m", "--resample", mp3.group(1), "-b", mp3.group(2),
                    wav.getPath(), out.getPath());
            return Files.readAllBytes(out.toPath());
        } finally {
            input.delete();
            wav.delete();
            out.delete();
            dir.delete();
        }
    }

    /** The number in a prosody value such as "+25Hz" or "-50%"; 0 when there is none. */
    private static float number(String value) {
        if (value == null) {
            return 0f;
        }
        Matcher m = Pattern.compile("[+-]?\\d+(\\.\\d+)?").matcher(value);
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** espeak-ng's voice for a locale such as "en-US": the whole tag if it has one, else the language. */
    private static synchronized String espeakVoice(String locale) throws IOException, InterruptedException {
        if (espeakVoices == null) {
            espeakVoices = new HashSet<>();
            String[] lines = run("espeak-ng", "--voices").split("\n");
            for (int i = 1; i < lines.length; i++) {
                String[] columns = lines[i].trim().split("\\s+");
                if (columns.length > 1) {
                    espeakVoices.add(columns[1]);
                }
            }
        }
        String tag = locale == null ? "" : locale.toLowerCase(Locale.ROOT);
        if (espeakVoices.contains(tag)) {
            return tag;
        }
        String language = tag.split("-")[0];
        return espeakVoices.contains(language) ? language : "en";
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            process.destroy();
            throw new IOException(command[0] + " failed: " + output);
        }
        return output;
    }

    /** One websocket connection: the speech.config, then one turn per ssml message. */
    private static final class Session extends WebSocketListener {

        private String format;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            int split = text.indexOf("\r\n\r\n");
            if (split < 0) {
                webSocket.close(1007, "message without headers");
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line : text.substring(0, split).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon), line.substring(colon + 1));
                }
            }
            String body = text.substring(split + 4);
            String path = headers.get("Path");
            try {
                if ("speech.config".equals(path)) {
                    JsonObject audio = JsonParser.parseString(body).getAsJsonObject()
                            .getAsJsonObject("context").getAsJsonObject("synthesis").getAsJsonObject("audio");
                    format = audio.get("outputFormat").getAsString();
                } else if ("ssml".equals(path)) {
                    speak(webSocket, headers.get("X-RequestId"), body);
                } else {
                    webSocket.close(1007, "unknown path " + path);
                }
            } catch (Exception e) {
                String reason = String.valueOf(e.getMessage()).replaceAll("\\s+", " ");
                webSocket.close(1011, reason.substring(0, Math.min(100, reason.length())));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        private void speak(WebSocket webSocket, String requestId, String ssml) throws Exception {
            if (format == null) {
                webSocket.close(1007, "speech.config missing");
                return;
            }
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(ssml)));
            Element speak = document.getDocumentElement();
            Element prosody = (Element) speak.getElementsByTagName("prosody").item(0);
            byte[] audio = render(speak.getTextContent(), speak.getAttribute("xml:lang"), format,
                    prosody == null ? null : prosody.getAttribute("pitch"),
                    prosody == null ? null : prosody.getAttribute("rate"),
                    prosody == null ? null : prosody.getAttribute("volume"));
            byte[] header = ("X-RequestId:" + requestId + "\r\nContent-Type:audio/mpeg\r\nPath:audio\r\n")
                    .getBytes(StandardCharsets.UTF_8);
            List<byte[]> frames = new ArrayList<>();
            for (int start = 0; start < audio.length; start += CHUNK) {
                int length = Math.min(CHUNK, audio.length - start);
                ByteArrayOutputStream frame = new ByteArrayOutputStream(2 + header.length + length);
                frame.write(header.length >> 8);
                frame.write(header.length & 0xff);
                frame.write(header, 0, header.length);
                frame.write(audio, start, length);
                frames.add(frame.toByteArray());
            }
            for (byte[] frame : frames) {
                webSocket.send(ByteString.of(frame));
            }
            webSocket.send("X-RequestId:" + requestId
                    + "\r\nContent-Type:application/json; charset=utf-8\r\nPath:turn.end\r\n\r\n{}");
        }
    }
}
