package reflection;

public interface TypeArgument {
}
