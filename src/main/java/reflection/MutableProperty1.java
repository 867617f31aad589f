package reflection;

public interface MutableProperty1 {
}
