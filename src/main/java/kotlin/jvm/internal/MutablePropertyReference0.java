package kotlin.jvm.internal;

import reflection.MutableProperty0;

public abstract class MutablePropertyReference0 implements MutableProperty0 {
}
