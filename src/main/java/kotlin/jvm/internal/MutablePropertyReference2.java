package kotlin.jvm.internal;

import reflection.MutableProperty2;

public abstract class MutablePropertyReference2 implements MutableProperty2 {
}
