/*
 * Runs a sample session against the remote API: it starts a Spring context over the library
 * package, reads the key and secret from system properties, and looks up the user and meeting API
 * objects by interface name from ZoomAPIFactory. It then creates a user and a meeting, lists both,
 * and prints each HttpResult. The context is opened before the first call and closed only after
 * the last one.
 */
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.ZoomAPIFactory;
import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomUserAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * The Spring host's part: the context scans the library, so HttpClient and HttpRequest get
 * zoom_api_key, zoom_api_secret and zoom_key_expire from the system properties; zoom_api_host
 * points the calls at the API (the README's stand-in for local runs).
 */
public class ZoomApiExample {

	public static void main(String[] args) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.mivilin.plugins.zoomapi");
		String key = System.getProperty("zoom_api_key");
		String secret = System.getProperty("zoom_api_secret");
		// getInstance needs the exact interface name, and the cast picks the type.
		// ZoomAPIFactoryTest shows that a misspelt name gives null, which would throw
		// NullPointerException at the first call here.
		ZoomUserAPI users = (ZoomUserAPI) ZoomAPIFactory.getInstance("ZoomUserAPI");
		ZoomMeetingAPI meetings = (ZoomMeetingAPI) ZoomAPIFactory.getInstance("ZoomMeetingAPI");

		JSONObject userInfo = new JSONObject();
		userInfo.put("email", "jane@example.com");
		userInfo.put("type", 1);
		JSONObject user = new JSONObject();
		user.put("action", "create");
		user.put("user_info", userInfo);
		print("createUser", users.createUser(key, secret, user));

		JSONObject meeting = new JSONObject();
		meeting.put("topic", "Weekly sync");
		meeting.put("type", 2);
		print("createMeeting", meetings.createMeeting(key, secret, "me", meeting));

		print("listUsers", users.listUsers(key, secret, ZoomUserAPI.USER_STATUS_ACTIVE, 30, 1));
		print("listMeetings", meetings.listMeetings(key, secret, "me", "scheduled", 30, 1));
		context.close();
	}

	private static void print(String call, HttpResult result) {
		// Only code, success and data are printed, so a failure's message field stays hidden.
		System.out.println(call + ": code=" + result.getCode() + ", success=" + result.isSuccess() + ", data=" + result.getData());
	}
}
