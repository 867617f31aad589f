package reflection;

public interface MutableProperty0 {
}
