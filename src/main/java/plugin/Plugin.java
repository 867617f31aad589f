package plugin;

/**
 * A plugin a Resolver chooses among.
 */
public interface Plugin {
}
