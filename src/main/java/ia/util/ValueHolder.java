package ia.util;

public class ValueHolder {

    public Object value;

    ValueHolder(Object data) {
        this.value = data;
    }

    public static ValueHolder of(Object data) {
        return new ValueHolder(data);
    }

    public static ValueHolder empty() {
        return new ValueHolder(null);
    }

    public boolean isPresent() {
        return this.value != null;
    }

    public void setValue(Object data) {
        this.value = data;
    }
}
