package kotlin.jvm.internal;

import reflection.MutableProperty1;

public abstract class MutablePropertyReference1 implements MutableProperty1 {
}
