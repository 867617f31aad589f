package reflection;

public interface ReflectedType {
}
