package reflection;

public interface Property0 {
}
