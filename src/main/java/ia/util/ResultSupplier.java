package ia.util;

@FunctionalInterface
public interface ResultSupplier {

    Object call();

}
