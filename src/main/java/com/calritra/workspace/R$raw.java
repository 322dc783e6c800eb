/*
 * Holds 66 integer identifiers for raw resources as public static final int fields, one per
 * resource name, with no methods or shared state. The values rise by exactly one from each field
 * to the next in declaration order, starting at 2131820544 and ending at 2131820609. Other code
 * reads a field to pass the identifier on, and the class does nothing else. Because every field is
 * a compile-time constant, the Java compiler copies the number into each class that reads it, so
 * changing a value here only takes effect after those classes are recompiled too.
 */
package com.calritra.workspace;

/**
 * Declared final so it cannot be subclassed; it has only static fields, so nothing needs an
 * instance of it.
 */
public final class R$raw {
    /**
     * Lowest value in the table; every later field adds one to the field above it, so a field's
     * offset from this one equals its position in the list.
     */
    public static final int amaro = 2131820544;
    public static final int antique = 2131820545;
    public static final int beauty = 2131820546;
    public static final int beep = 2131820547;
    public static final int blackcat = 2131820548;
    public static final int brannan = 2131820549;
    public static final int brightness = 2131820550;
    public static final int brooklyn = 2131820551;
    public static final int busy = 2131820552;
    public static final int cabks = 2131820553;
    public static final int call_out = 2131820554;
    public static final int calm = 2131820555;
    public static final int capk = 2131820556;
    public static final int constrast = 2131820557;
    public static final int cool = 2131820558;
    public static final int crayon = 2131820559;
    public static final int earlybird = 2131820560;
    public static final int emerald = 2131820561;
    public static final int evergreen = 2131820562;
    public static final int exposure = 2131820563;
    public static final int fragment = 2131820564;
    public static final int freud = 2131820565;
    public static final int healthy = 2131820566;
    public static final int hefe = 2131820567;
    public static final int hudson = 2131820568;
    public static final int hue = 2131820569;
    public static final int inkwell = 2131820570;
    public static final int kevin_new = 2131820571;
    public static final int latte = 2131820572;
    public static final int lomo = 2131820573;
    public static final int lookup = 2131820574;
    public static final int n1977 = 2131820575;
    public static final int nashville = 2131820576;
    public static final int nostalgia = 2131820577;
    public static final int old_phone = 2131820578;
    public static final int pixar = 2131820579;
    public static final int rise = 2131820580;
    public static final int romance = 2131820581;
    public static final int sakura = 2131820582;
    public static final int saturation = 2131820583;
    public static final int sharpen = 2131820584;
    public static final int sierra = 2131820585;
    public static final int sketch = 2131820586;
    public static final int skinwhiten = 2131820587;
    public static final int srca = 2131820588;
    public static final int start = 2131820589;
    public static final int start_intercom = 2131820590;
    public static final int stop = 2131820591;
    public static final int suger_tablets = 2131820592;
    public static final int sunrise = 2131820593;
    public static final int sunset = 2131820594;
    public static final int sutro = 2131820595;
    public static final int sweets = 2131820596;
    public static final int tender = 2131820597;
    public static final int tick = 2131820598;
    public static final int toaster2_filter_shader = 2131820599;
    public static final int untitled5 = 2131820600;
    public static final int untitled6 = 2131820601;
    public static final int valencia = 2131820602;
    public static final int vertex = 2131820603;
    public static final int vertex_sharpen = 2131820604;
    public static final int voiceprompt_lc_device_psw = 2131820605;
    public static final int walden = 2131820606;
    public static final int warm = 2131820607;
    public static final int whitecat = 2131820608;
    /**
     * Last entry: 2131820609 is 65 above the first value, which matches the 66 fields counted from
     * the first.
     */
    public static final int xproii_filter_shader = 2131820609;
}
