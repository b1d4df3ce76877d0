/*
 * Host stand-in for the vendor's system context: the system context with the vendor framework's
 * resources that the project uses by number (the number-key panel's layout, prompt strings and key
 * images, the Wi-Fi tip text and icon). The images are plain placeholders in stubs/test/resources/vendor.
 */
package com.syvovio.host;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VendorSystemContext extends ContextWrapper {
    public static final int PROMPT_LAYOUT = 17367216;
    public static final int PROMPT_TEXT = 16909341;
    private static final int PANEL_BACKGROUND = 17302821;
    private static final int WIFI_ICON = 17301832;
    private static final Set<Integer> FOCUSED_KEYS = new HashSet<>(Arrays.asList(17302593, 17302595, 17302597,
            17301953, 17302599, 17302601, 17302603, 17301833, 17302605, 17302607, 17302609, 17302030, 17302591,
            17302028, 17301815, 17301714, 17301876, 17301821, 17301955, 17301889));
    private static final Map<Integer, String> STRINGS = Map.of(
            17040718, "Motion control is on: move the remote to point",
            17040719, "Motion control is off: press the remote's motion key to turn it on",
            17040720, "Motion control is on for both remotes",
            17040721, "Motion control is on for remote 1 only",
            17040722, "Motion control is on for remote 2 only",
            17040723, "Motion control is off for both remotes",
            17040724, "Wi-Fi is not connected: open the network settings to choose a network");

    private final VendorResources resources;
    private final LayoutInflater inflater;

    public VendorSystemContext(Context base) {
        super(base);
        Resources res = base.getResources();
        resources = new VendorResources(res);
        inflater = new VendorInflater(this);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        return LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
    }

    private static String image(int id) {
        if (id == PANEL_BACKGROUND) {
            return "panel_bg.png";
        }
        if (id == WIFI_ICON) {
            return "icon.png";
        }
        if (FOCUSED_KEYS.contains(id)) {
            return "key_focused.png";
        }
        return id >= 17301504 && id < 17367040 ? "key.png" : null;
    }

    private static class VendorResources extends Resources {
        @SuppressWarnings("deprecation")
        VendorResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            String text = STRINGS.get(id);
            return text != null ? text : super.getText(id);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            return getText(id).toString();
        }

        @Override
        public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
            String name = image(id);
            if (name == null) {
                return super.openRawResource(id, value);
            }
            value.density = TypedValue.DENSITY_NONE;
            return VendorSystemContext.class.getResourceAsStream("/vendor/" + name);
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
            String name = image(id);
            if (name == null) {
                return super.getDrawable(id, theme);
            }
            return new BitmapDrawable(this, BitmapFactory.decodeStream(
                    VendorSystemContext.class.getResourceAsStream("/vendor/" + name)));
        }
    }

    private static class VendorInflater extends LayoutInflater {
        VendorInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new VendorInflater(newContext);
        }

        @Override
        public View inflate(int resource, ViewGroup root) {
            // Only this two-argument overload builds the prompt; the three-argument inflate always
            // goes to Android's inflater.
            if (resource != PROMPT_LAYOUT) {
                return super.inflate(resource, root);
            }
            // The root is ignored here, unlike Android, where a non-null root gets the view
            // attached and is returned instead.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setBackgroundColor(0xE0202830);
            TextView text = new TextView(getContext());
            text.setId(PROMPT_TEXT);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
            return layout;
        }
    }
}
