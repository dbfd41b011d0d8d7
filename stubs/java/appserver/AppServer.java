package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server that MeApiClient calls: an HTTP server on this machine keeping
 * accounts, verify codes and messages in memory. Requests are form posts; each answer is JSON,
 * {"code":0,"data":...} or {"code":1,"msg":...}. Only tests and the start command add accounts
 * and messages, through addAccount and addMessage.
 */
public class AppServer {
	private final HttpServer server;
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> verifyCodes = new HashMap<>();
	private final List<Map<String, String>> messages = new ArrayList<>();
	private final Random random = new Random();

	public AppServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addAccount(String mobile, String password) {
		passwords.put(mobile, password);
	}

	/** The newest message comes first in the list. */
	public synchronized void addMessage(String title, String content) {
		Map<String, String> message = new HashMap<>();
		message.put("title", title);
		message.put("content", content);
		messages.add(0, message);
	}

	public synchronized String getVerifyCode(String mobile) {
		return verifyCodes.get(mobile);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange.getRequestBody());
		String mobile = form.get("mobile");
		Map<String, Object> answer = new HashMap<>();
		switch (exchange.getRequestURI().getPath()) {
			case "/account/check":
				answer.put("data", passwords.containsKey(mobile));
				break;
			case "/verifycode/send":
				if (mobile == null || !mobile.matches("1\\d{10}")) {
					answer.put("msg", "手机号格式不正确");
				} else {
					verifyCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
					answer.put("data", verifyCodes.get(mobile));
				}
				break;
			case "/login":
				if (mobile != null && passwords.containsKey(mobile) && passwords.get(mobile).equals(form.get("password"))) {
					answer.put("data", loginInfo(mobile));
				} else {
					answer.put("msg", "账号或密码错误");
				}
				break;
			case "/message/list":
				int from = Math.min((Integer.parseInt(form.get("page")) - 1) * 10, messages.size());
				answer.put("data", messages.subList(from, Math.min(from + 10, messages.size())));
				break;
			default:
				answer.put("msg", "没有这个接口");
		}
		answer.put("code", answer.containsKey("data") ? 0 : 1);
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** A login account id, a token, and the account's user on channel 1. */
	private static Object loginInfo(String mobile) {
		return JsonParser.parseString(String.format("{'loginToken':'%s','loginAccount':{'loginAccountId':'LA%s'},"
				+ "'thridUserList':[{'channelId':1,'userId':'','user':{'userId':'U%2$s','accessToken':'%1$s'}}]}",
				UUID.randomUUID(), mobile));
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2) {
				form.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
			}
		}
		return form;
	}
}
