/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/** A node of a JsonDocument: an object read by name or an array read in order. */
public class ContainerNode {
    private final Object value;
    private int next;
    ContainerNode(Object value) { this.value = value; }
    private Object read(String name) {
        if (value instanceof org.json.JSONArray) return ((org.json.JSONArray) value).opt(next++);
        return ((org.json.JSONObject) value).opt(name);
    }
    public boolean hasUnread() { return value instanceof org.json.JSONArray && next < ((org.json.JSONArray) value).length(); }
    public ContainerNode readArray(String name) {
        Object v = read(name);
        return new ContainerNode(v instanceof org.json.JSONArray ? v : new org.json.JSONArray());
    }
    public ContainerNode readContainer(String name) {
        Object v = read(name);
        return new ContainerNode(v instanceof org.json.JSONObject ? v : new org.json.JSONObject());
    }
    public String readString(String name) { Object v = read(name); return v == null ? "" : String.valueOf(v); }
    public int readInt(String name) { Object v = read(name); return v instanceof Number ? ((Number) v).intValue() : 0; }
}
