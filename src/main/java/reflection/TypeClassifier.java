package reflection;

public interface TypeClassifier {
}
