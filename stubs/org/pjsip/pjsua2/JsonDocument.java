/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/** Reads a JSON file into ContainerNodes (org.json). */
public class JsonDocument {
    private ContainerNode root;
    public void loadFile(String filename) {
        try {
            byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(filename).toPath());
            root = new ContainerNode(new org.json.JSONObject(new String(b, "UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException("loadFile " + filename, e);
        }
    }
    public ContainerNode getRootContainer() { return root; }
    public void delete() { root = null; }
}
