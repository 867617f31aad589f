package reflection;

public interface DeclarationContainer {
}
