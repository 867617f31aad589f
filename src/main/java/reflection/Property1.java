package reflection;

public interface Property1 {
}
