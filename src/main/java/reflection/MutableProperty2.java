package reflection;

public interface MutableProperty2 {
}
