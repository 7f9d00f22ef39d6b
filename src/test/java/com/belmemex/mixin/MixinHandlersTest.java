/*
 * Calls each mixin handler directly by reflection, with the arguments the woven game would pass,
 * and checks its effect through the matrices it pushed, the vertices it recorded, the text it
 * drew, or the cancelled state and return value of the callback info it got. The handlers take no
 * module as an argument and read the shared module state instead, so each test enables a module
 * and changes its settings between calls. The last test cross-checks the mixin config, the
 * compiled classes in the mixin package, the mod json and the refmap, so that every @Inject
 * handler points at a target whose parameters match its own.
 */
package com.belmemex.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.PingDisplay;
import com.belmemex.modules.impl.render.Crosshair;
import com.belmemex.modules.impl.render.HitboxEditor;
import com.belmemex.modules.impl.render.LowFire;
import com.belmemex.modules.impl.render.NoBossBar;
import com.belmemex.modules.impl.render.NoHurtCam;
import com.belmemex.modules.impl.render.TimeChanger;
import com.belmemex.modules.impl.render.ViewModel;
import com.belmemex.modules.settings.Setting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_640;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Each mixin handler called as the woven game would call it, with real callback infos. */
class MixinHandlersTest extends GameTest {

    /** Calls a mixin's private handler by name, on a fresh mixin instance when it is not static. */
    private static void call(Class<?> mixin, String name, Object... args) throws Exception {
        // Matches by name alone and takes the first hit, so a handler name must be unique within
        // its mixin; orElseThrow fails the test with NoSuchElementException when no method has
        // that name.
        Method m = Stream.of(mixin.getDeclaredMethods()).filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        // Handlers are private, so access has to be opened before invoke.
        m.setAccessible(true);
        // A non-static handler needs an instance, made through the mixin's no-argument
        // constructor; the args must match the handler's parameters in count and type, or invoke
        // throws IllegalArgumentException.
        m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mixin.getDeclaredConstructor().newInstance(), args);
    }

    /**
     * Casting to Setting<Object> lets one helper pass a boxed Double, Boolean, Integer or String
     * to any setting; a value of the wrong type is not caught at compile time.
     */
    @SuppressWarnings("unchecked")
    private static void set(Module module, String setting, Object value) {
        ((Setting<Object>) module.getSetting(setting)).setValue(value);
    }

    /**
     * Gives where the point (x, y, z) lands under the matrix reached through
     * method_23760().method_23761(), so a test can check the net translation, rotation and scale a
     * handler pushed.
     */
    private static Vector3f at(class_4587 matrices, float x, float y, float z) {
        return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, z));
    }

    /**
     * Each axis is compared within 1e-4, so the rounding that rotations and scales bring still
     * passes; the message names the axis and prints the whole vector.
     */
    private static void assertVec(float x, float y, float z, Vector3f v) {
        assertEquals(x, v.x, 1e-4f, "x of " + v);
        assertEquals(y, v.y, 1e-4f, "y of " + v);
        assertEquals(z, v.z, 1e-4f, "z of " + v);
    }

    /** Records each vertex moved through its matrix, with the colour given after it. */
    static final class Lines implements class_4588 {
        /**
         * Each entry gets its position at once and its colour from the call that follows, so the
         * colour slots stay zero until then.
         */
        final List<float[]> v = new ArrayList<>(); // x, y, z, r, g, b, a

        /**
         * Stores the transformed position, not the raw input, so the recorded points already
         * include any matrix the handler applied.
         */
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
            v.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0});
            return this;
        }

        /**
         * Writes into the most recent vertex, so this call must follow a method_22918; with no
         * vertex recorded, get(-1) throws IndexOutOfBoundsException.
         */
        public class_4588 method_22915(float r, float g, float b, float a) {
            float[] last = v.get(v.size() - 1);
            last[3] = r; last[4] = g; last[5] = b; last[6] = a;
            return this;
        }

        /**
         * Accepted and dropped, since the tests check only positions and colours.
         */
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }

    /**
     * Runs the held-item handler once on fresh matrices for the given hand and returns them, so
     * each call starts from identity and shows only what the handler pushed; the CallbackInfo is
     * not cancellable and the other arguments are zeros, null or an empty stack.
     */
    private class_4587 heldItem(class_1268 hand) throws Exception {
        class_4587 matrices = new class_4587();
        CallbackInfo ci = new CallbackInfo("renderFirstPersonItem", false);
        call(HeldItemRendererMixin.class, "onRenderFirstPersonItem", client.field_1724, 0f, 0f, hand, 0f,
                new class_1799(), 0f, matrices, null, 0, ci);
        return matrices;
    }

    @Test
    void viewModelMovesTurnsAndScalesTheHeldItemMirroredForTheOffHand() throws Exception {
        ViewModel viewModel = module(ViewModel.class);
        set(viewModel, "Position X", 0.5);
        set(viewModel, "Position Y", -0.2);
        set(viewModel, "Position Z", 0.3);
        set(viewModel, "Rotation Y", 90.0);
        set(viewModel, "Scale", 0.5);
        // While the module is off, the settings above must have no effect, so (1, 0, 0) comes back
        // unchanged.
        assertVec(1, 0, 0, at(heldItem(class_1268.field_5808), 1, 0, 0)); // disabled: untouched

        viewModel.setEnabled(true);
        // Offset first, then the turn of 90 degrees about Y (x -> -z), then half size.
        assertVec(0.5f, -0.2f, 0.3f, at(heldItem(class_1268.field_5808), 0, 0, 0));
        // Worked: (1, 0, 0) halved is (0.5, 0, 0), the 90-degree turn about Y makes it (0, 0,
        // -0.5), and the offset brings it to (0.5, -0.2, -0.2).
        assertVec(0.5f, -0.2f, -0.2f, at(heldItem(class_1268.field_5808), 1, 0, 0));
        // For field_5810 only the X result changes sign, -0.5 in place of 0.5, while Y and the
        // turned Z stay as for field_5808.
        assertVec(-0.5f, -0.2f, -0.2f, at(heldItem(class_1268.field_5810), 1, 0, 0));
    }

    @Test
    void swingSpeedDividesTheClientPlayersSwingOnly() throws Exception {
        ViewModel viewModel = module(ViewModel.class);
        viewModel.setEnabled(true);
        set(viewModel, "Swing Speed", 2.0);
        class_1309 other = new class_1309();
        // Only the row with both flags on is divided, 6 / 2 = 3; the last row shows a duration of
        // 1 stays 1 rather than falling to 0.
        int[][] cases = {
            // swing animation on?, the client player?, duration, expected
            {0, 1, 6, 6}, {1, 0, 6, 6}, {1, 1, 6, 3}, {1, 1, 1, 1},
        };
        for (int[] c : cases) {
            set(viewModel, "Swing Animation", c[0] == 1);
            // The returnable is cancellable and starts with the game's duration, so the handler
            // can replace it and the test reads back either the new or the untouched value.
            CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getHandSwingDuration", true, c[2]);
            call(LivingEntityMixin.class, "applySwingSpeed", c[1] == 1 ? client.field_1724 : other, cir);
            assertEquals(c[3], cir.getReturnValue(), java.util.Arrays.toString(c));
        }
        set(viewModel, "Swing Speed", 0.5);
        CallbackInfoReturnable<Integer> slow = new CallbackInfoReturnable<>("getHandSwingDuration", true, 6);
        call(LivingEntityMixin.class, "applySwingSpeed", client.field_1724, slow);
        // A speed below 1 lengthens the swing: 6 / 0.5 = 12.
        assertEquals(12, slow.getReturnValue());
    }

    /**
     * Runs the hitbox handler on fresh matrices with all four float arguments at 1 and returns the
     * recorder, which holds two vertices per line segment.
     */
    private Lines hitbox(class_1297 entity, CallbackInfo ci) throws Exception {
        Lines lines = new Lines();
        call(HitboxMixin.class, "onRenderHitbox", new class_4587(), lines, entity, 1f, 1f, 1f, 1f, ci);
        return lines;
    }

    @Test
    void hitboxEditorDrawsBoxOrCornersWithEyeHeightAndLookLineInPlaceOfTheGamesHitbox() throws Exception {
        // The entity stands away from the origin, yet the points checked below lie around zero, so
        // the handler draws relative to the entity and not at its world position.
        class_1297 entity = new class_1297();
        entity.setPos(10, 64, 5);
        HitboxEditor editor = module(HitboxEditor.class);
        CallbackInfo off = new CallbackInfo("renderHitbox", true);
        // Off, the handler draws nothing and leaves the game's own hitbox uncancelled.
        assertTrue(hitbox(entity, off).v.isEmpty());
        assertFalse(off.isCancelled());

        // The colour set next, 0x8000FF00, has alpha 0x80 = 128 and green 0xFF, which the loop
        // below expects as (0, 1, 0, 128/255).
        editor.setEnabled(true);
        set(editor, "hitbox_color", 0x8000FF00);
        CallbackInfo ci = new CallbackInfo("renderHitbox", true);
        List<float[]> v = hitbox(entity, ci).v;
        assertTrue(ci.isCancelled());
        assertEquals(24 + 24 + 2, v.size()); // 12 box edges, the 12 edges of the eye slab, the look line
        for (float[] p : v.subList(0, 24)) {
            // Each box point sits 0.3 from the centre in x and at height 0 or 1.8, a box 0.6 wide
            // and 1.8 tall.
            assertEquals(0.3f, Math.abs(p[0]), 1e-5f);
            assertTrue(p[1] == 0f || Math.abs(p[1] - 1.8f) < 1e-5f, "y " + p[1]);
            assertArrayEquals(new float[] {0, 1, 0, 128 / 255f}, new float[] {p[3], p[4], p[5], p[6]}, 1e-5f);
        }
        for (float[] p : v.subList(24, 48)) {
            // The slab lies within about 0.01 of 1.53 and is drawn in opaque red whatever
            // hitbox_color holds.
            assertEquals(1.53f, p[1], 0.0101f);
            assertArrayEquals(new float[] {1, 0, 0, 1}, new float[] {p[3], p[4], p[5], p[6]}, 1e-5f);
        }
        assertArrayEquals(new float[] {0, 1.53f, 0, 0, 1.53f, 2}, // looking along +Z
                new float[] {v.get(48)[0], v.get(48)[1], v.get(48)[2], v.get(49)[0], v.get(49)[1], v.get(49)[2]}, 1e-5f);

        module(HitboxEditor.class).<com.belmemex.modules.settings.ModeSetting>getSetting("style").setMode("corners");
        set(editor, "show_eye_line", false);
        set(editor, "show_eye_height", false);
        v = hitbox(entity, new CallbackInfo("renderHitbox", true)).v;
        // With the eye slab and look line off only corner pieces remain: 8 corners, 3 axes each, 2
        // points per piece, 48 vertices.
        assertEquals(8 * 3 * 2, v.size());
        for (int i = 0; i < v.size(); i += 2) {
            float[] a = v.get(i), b = v.get(i + 1);
            assertEquals(0.3f, Math.abs(a[0]), 1e-5f); // each piece starts at a corner
            // Each piece runs 0.25 along one edge, starting at its corner.
            assertEquals(0.25f, new Vector3f(b[0] - a[0], b[1] - a[1], b[2] - a[2]).length(), 1e-5f);
        }

        set(editor, "custom_color", false);
        CallbackInfo plain = new CallbackInfo("renderHitbox", true);
        // With custom_color off the handler draws nothing even while the module is on, and the
        // game's hitbox is not cancelled.
        assertTrue(hitbox(entity, plain).v.isEmpty());
        assertFalse(plain.isCancelled());
    }

    @Test
    void lowFireRemovesOrLowersAndShrinksTheFireOverlay() throws Exception {
        LowFire lowFire = module(LowFire.class);
        // The mixin reaches the module through getInstance, so the registered module must be that
        // same object for the settings below to reach the handler.
        assertSame(lowFire, LowFire.getInstance());
        lowFire.setEnabled(true);
        set(lowFire, "fire_height", -0.3);
        set(lowFire, "fire_scale", 0.6);
        class_4587 matrices = new class_4587();
        CallbackInfo ci = new CallbackInfo("renderFireOverlay", true);
        call(InGameOverlayRendererMixin.class, "onRenderFireOverlay", matrices, null, ci);
        // Lowering and shrinking only push onto the matrices; the overlay is still drawn.
        assertFalse(ci.isCancelled());
        // Down 0.3, up the 0.4 the shrink gives back, then 60 %.
        assertVec(0, 0.1f, 0, at(matrices, 0, 0, 0));
        // Worked: (1, 1, 0) scaled by 0.6 is (0.6, 0.6, 0); the net lift of -0.3 + 0.4 = 0.1 gives
        // (0.6, 0.7, 0).
        assertVec(0.6f, 0.7f, 0, at(matrices, 1, 1, 0));

        set(lowFire, "remove_fire", true);
        matrices = new class_4587();
        ci = new CallbackInfo("renderFireOverlay", true);
        call(InGameOverlayRendererMixin.class, "onRenderFireOverlay", matrices, null, ci);
        // remove_fire cancels the overlay and pushes nothing, so the fresh matrices stay at
        // identity.
        assertTrue(ci.isCancelled());
        assertVec(1, 1, 0, at(matrices, 1, 1, 0));

        // Once disabled, remove_fire no longer matters: the call neither cancels nor changes the
        // reused matrices.
        lowFire.setEnabled(false);
        ci = new CallbackInfo("renderFireOverlay", true);
        call(InGameOverlayRendererMixin.class, "onRenderFireOverlay", matrices, null, ci);
        assertFalse(ci.isCancelled());
        assertVec(1, 1, 0, at(matrices, 1, 1, 0));
    }

    /**
     * Passes 60, 100 and 20, which the expected text box places as column width, x and y, plus an
     * entry for the client player with the given ping; returns the first thing drawn, or null when
     * nothing was.
     */
    private class_332.Drawn latency(int ms, CallbackInfo ci) throws Exception {
        class_332 context = new class_332(client);
        call(PlayerListMixin.class, "onRenderLatency", context, 60, 100, 20, new class_640(client.field_1724.method_5667(), ms), ci);
        return context.drawn.isEmpty() ? null : context.drawn.get(0);
    }

    @Test
    void playerListShowsTheColouredLatencyInPlaceOfTheBars() throws Exception {
        PingDisplay ping = module(PingDisplay.class);
        CallbackInfo ci = new CallbackInfo("renderLatencyIcon", true);
        assertNull(latency(120, ci));
        assertFalse(ci.isCancelled());

        ping.setEnabled(true);
        ci = new CallbackInfo("renderLatencyIcon", true);
        // Right-aligned to the column end 100 + 60.
        assertEquals(new class_332.Drawn("text", 130, 20, 160, 29, 0xFFFFFF00, "120ms"), latency(120, ci));
        assertTrue(ci.isCancelled());
        assertEquals(0xFF00FF00, latency(20, new CallbackInfo("renderLatencyIcon", true)).color());
        set(ping, "color_by_ping", false);
        // With color_by_ping off every ping is drawn white.
        assertEquals(0xFFFFFFFF, latency(20, new CallbackInfo("renderLatencyIcon", true)).color());

        set(ping, "show_in_tab", false);
        ci = new CallbackInfo("renderLatencyIcon", true);
        // With show_in_tab off the game's bars come back even while the module is on: nothing
        // drawn and nothing cancelled.
        assertNull(latency(120, ci));
        assertFalse(ci.isCancelled());
    }

    /**
     * Appends a fresh cancellable CallbackInfo as the last argument, where every handler here
     * takes it, and reports whether the handler cancelled it.
     */
    private boolean cancels(Class<?> mixin, String handler, Object... args) throws Exception {
        CallbackInfo ci = new CallbackInfo(handler, true);
        Object[] all = Stream.concat(Stream.of(args), Stream.of(ci)).toArray();
        call(mixin, handler, all);
        return ci.isCancelled();
    }

    @Test
    void noBossBarCancelsTheBossBarWhileEnabled() throws Exception {
        assertFalse(cancels(BossBarHudMixin.class, "onRender", new class_332(client)));
        module(NoBossBar.class).setEnabled(true);
        assertTrue(cancels(BossBarHudMixin.class, "onRender", new class_332(client)));
    }

    @Test
    void crosshairHidesTheGamesCrosshairWhileEnabled() throws Exception {
        class_9779 counter = client.method_61966();
        assertFalse(cancels(InGameHudMixin.class, "onRenderCrosshair", new class_332(client), counter));
        module(Crosshair.class).setEnabled(true);
        assertTrue(cancels(InGameHudMixin.class, "onRenderCrosshair", new class_332(client), counter));
    }

    @Test
    void noHurtCamCancelsTheShakeWhileEnabledWithNoShake() throws Exception {
        NoHurtCam noHurtCam = module(NoHurtCam.class);
        assertFalse(cancels(GameRendererMixin.class, "onTiltViewWhenHurt", new class_4587(), 1f));
        noHurtCam.setEnabled(true);
        assertTrue(cancels(GameRendererMixin.class, "onTiltViewWhenHurt", new class_4587(), 1f));
        set(noHurtCam, "no_shake", false);
        // no_shake starts on, since enabling alone cancels; turning it off stops the cancel while
        // the module stays enabled.
        assertFalse(cancels(GameRendererMixin.class, "onTiltViewWhenHurt", new class_4587(), 1f));
    }

    /**
     * Stores the world time, starts the returnable with the game's own answer from method_217,
     * then lets the handler replace it; the result is either the handler's time or the untouched
     * world time.
     */
    private long timeOfDay(long worldTime) throws Exception {
        client.field_1687.properties.timeOfDay = worldTime;
        CallbackInfoReturnable<Long> cir = new CallbackInfoReturnable<>("getTimeOfDay", true,
                client.field_1687.properties.method_217());
        call(ClientWorldPropertiesMixin.class, "onGetTimeOfDay", cir);
        return cir.getReturnValue();
    }

    @Test
    void timeChangerReturnsItsPresetOrCustomTimeWhileEnabled() throws Exception {
        TimeChanger timeChanger = module(TimeChanger.class);
        assertEquals(1000L, timeOfDay(1000L));
        timeChanger.setEnabled(true);
        set(timeChanger, "custom_time", 13500.0);
        // custom_time applies under the starting time_mode; each named mode below replaces it with
        // its fixed tick value.
        assertEquals(13500L, timeOfDay(1000L));
        String[] modes = {"day", "sunset", "night", "midnight", "sunrise"};
        long[] times = {6000L, 12000L, 13000L, 18000L, 23000L};
        for (int i = 0; i < modes.length; i++) {
            set(timeChanger, "time_mode", modes[i]);
            assertEquals(times[i], timeOfDay(1000L), modes[i]);
        }
    }

    @Test
    void mixinConfigNamesEveryMixinClassEachMarkedMixinAndModJsonNamesTheConfig() throws Exception {
        JsonObject config = read("hud420.mixins.json");
        assertEquals("com.belmemex.mixin", config.get("package").getAsString());
        Set<String> listed = new TreeSet<>();
        config.getAsJsonArray("client").forEach(e -> listed.add(e.getAsString()));

        // The directory comes from the URI of one known class file, so the test classes must sit
        // in a plain directory: Path.of on a jar URI throws FileSystemNotFoundException.
        Path dir = Path.of(MixinHandlersTest.class.getClassLoader().getResource("com/belmemex/mixin/BossBarHudMixin.class").toURI()).getParent();
        Set<String> compiled;
        try (Stream<Path> files = Files.list(dir)) {
            // Keeps top-level classes only, dropping nested and anonymous ones whose file names
            // contain $, and cuts the six characters of ".class".
            compiled = files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6)).collect(Collectors.toCollection(TreeSet::new));
        }
        // Ten compiled mixins, and the config's client list must name exactly these, no more and
        // no fewer.
        assertEquals(10, compiled.size());
        assertEquals(compiled, listed);
        for (String name : compiled) {
            // @Mixin is kept in the class file only (CLASS retention), so it is looked for there.
            String bytes = new String(Files.readAllBytes(dir.resolve(name + ".class")), StandardCharsets.ISO_8859_1);
            // ISO-8859-1 maps each byte to one char, so the annotation's descriptor can be
            // searched for as a plain string.
            assertTrue(bytes.contains("Lorg/spongepowered/asm/mixin/Mixin;"), name);
        }
        // The mod json must list this mixin config by name in its mixins array, or the game would
        // not load it.
        assertTrue(read("fabric.mod.json").getAsJsonArray("mixins").toString().contains("\"hud420.mixins.json\""));

        // The game looks targets up by intermediary names, so each @Inject needs a refmap entry
        // whose parameters are the handler's without its callback.
        JsonObject refmap = read(config.get("refmap").getAsString()).getAsJsonObject("mappings");
        int injects = 0;
        for (String name : listed) {
            for (Method handler : Class.forName("com.belmemex.mixin." + name).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                Class<?>[] params = handler.getParameterTypes();
                // Drops the last parameter, the callback info, and compares only up to the closing
                // parenthesis, because handlers return void while their targets may return a
                // value.
                String expected = MethodType.methodType(void.class, Arrays.copyOf(params, params.length - 1)).toMethodDescriptorString();
                for (String method : inject.method()) {
                    // Looks the entry up by the mixin's internal name and the @Inject method
                    // string; the target's parameter list is taken from its first '(' to its first
                    // ')'.
                    String target = refmap.getAsJsonObject("com/belmemex/mixin/" + name).get(method).getAsString();
                    assertEquals(expected.substring(0, expected.indexOf(')') + 1), target.substring(target.indexOf('('), target.indexOf(')') + 1), name);
                    injects++;
                }
            }
        }
        // Counts every method string of every @Inject over all listed mixins, which must total
        // ten.
        assertEquals(10, injects);
    }

    /**
     * Parses a classpath resource as a UTF-8 JSON object; a missing resource leaves the stream
     * null and building the reader throws NullPointerException.
     */
    private static JsonObject read(String resource) throws Exception {
        try (InputStream in = MixinHandlersTest.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
