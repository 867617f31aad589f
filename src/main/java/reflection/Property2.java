package reflection;

public interface Property2 {
}
