/*
 * Runs as a Robolectric test that starts MainActivity and then plays the JavaScript side. Each
 * statement from the js system property is parsed as Module.method(args), and the module is looked
 * up by name. The matching @ReactMethod is then called by reflection, with the JSON arguments
 * converted to bridge types, and any trailing Callback parameters print what they receive. After
 * each call the main looper is run for about half a second and every activity started is printed.
 * At the end, a dialog that is still showing is drawn to target/dialog.png.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start example: launches MainActivity, then does the JavaScript host's part for the calls in
 * -Djs, e.g. -Djs='KJTApi.launchAlipay("tok"); StatusModules.getStatusHeight()'. Arguments are
 * JSON; each remaining Callback parameter prints what it is called with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsHostExample {

    /**
     * Matches the whole statement: module and method are word characters, and the greedy group
     * takes everything up to the last closing parenthesis, across lines.
     */
    private static final Pattern CALL = Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*", Pattern.DOTALL);

    @Test
    public void run() throws Exception {
        // the user has allowed the app to draw over other apps in settings
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unset property gives no statements, so the activity is only started.
        for (String statement : statements(System.getProperty("js", ""))) {
            Matcher call = CALL.matcher(statement);
            if (!call.matches()) {
                throw new IllegalArgumentException("not a call: " + statement);
            }
            Object module = activity.getNativeModule(call.group(1));
            if (module == null) {
                throw new IllegalArgumentException("no module " + call.group(1));
            }
            System.out.println("> " + statement.trim());
            // The arguments are wrapped in brackets and read as a JSON array, so strings need
            // double quotes: launchAlipay("tok") becomes ["tok"].
            invoke(module, call.group(1) + "." + call.group(2), call.group(2), new JSONArray("[" + call.group(3) + "]"));
            // lets answers from other threads (the area server's) arrive
            for (int i = 0; i < 10; i++) {
                // Ten rounds of 50 ms, half a second in all, each followed by running the tasks
                // queued on the main looper.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Reading the next started activity removes it, so each intent is printed once.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started.getAction() + " " + (started.getData() == null ? "" : started.getData().getScheme()));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            // Native graphics mode lets the decor view draw real pixels into this bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The target directory must already exist, or opening the file throws.
            try (FileOutputStream out = new FileOutputStream("target/dialog.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("dialog saved to target/dialog.png");
        }
    }

    /** Splits at the semicolons outside strings. */
    private static List<String> statements(String js) {
        List<String> statements = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < js.length(); i++) {
            char c = js.charAt(i);
            // A backslash skips the next character, so an escaped quote does not toggle quoted.
            if (c == '\\') {
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                statements.add(js.substring(start, i));
                start = i + 1;
            }
        }
        // The tail after the last semicolon is a statement too, and blank pieces such as one after
        // a trailing semicolon are dropped below; A.b("x;y"); C.d() gives two statements.
        statements.add(js.substring(start));
        statements.removeIf(s -> s.trim().isEmpty());
        return statements;
    }

    private static void invoke(Object module, String name, String methodName, JSONArray args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first method in getMethods order with this name, the annotation and enough
            // parameters is taken; its leftover parameters must all be Callbacks, or it throws
            // rather than trying another overload.
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class) || types.length < args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (i < args.length()) {
                    values[i] = convert(args.get(i), types[i]);
                } else if (types[i] == Callback.class) {
                    // Labels count from 1 among the callbacks, e.g. KJTApi.launchAlipay callback
                    // 1.
                    String label = name + " callback " + (i - args.length() + 1);
                    values[i] = (Callback) result -> System.out.println(label + ": " + Arrays.toString(result));
                } else {
                    throw new IllegalArgumentException(name + " takes " + types.length + " arguments");
                }
            }
            method.invoke(module, values);
            return;
        }
        throw new IllegalArgumentException("no method " + name + " for " + args.length() + " arguments");
    }

    private static Object convert(Object json, Class<?> type) throws Exception {
        // JSON null becomes Java null for any parameter type.
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            List<Object> keysAndValues = new ArrayList<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                keysAndValues.add(key);
                // Nested values get Object.class, so their numbers keep the type the JSON parser
                // gave them.
                keysAndValues.add(convert(object.get(key), Object.class));
            }
            return JavaOnlyMap.of(keysAndValues.toArray());
        }
        if (json instanceof Number) {
            Number number = (Number) json;
            // Numbers are converted only for int or double parameters: 3 passed to a double
            // becomes 3.0, and 2.7 passed to an int becomes 2.
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        // Strings, booleans, arrays and numbers for other parameter types pass through unchanged.
        return json;
    }
}
