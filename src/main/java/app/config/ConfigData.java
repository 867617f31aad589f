/*
 * Plain mutable holder of configuration values exposed as public fields; every string starts
 * empty, every number zero and the flag false, so no field is null on a freshly constructed
 * instance.
 */
package app.config;

public final class ConfigData implements Cloneable {

    public String title = "";
    public String author = "";

    public String url = "";
    public String path = "";
    public String token = "";
    public String key = "";

    public String label = "";
    public String host = "";
    public String region = "";

    public int count = 0;
    public String name = "";
    public long timestamp = 0L;

    public int version = 0;
    public boolean enabled = false;

    public String mode = "";
    public String tag = "";

    public String description = "";

    public long size = 0L;
    public int level = 0;
}
