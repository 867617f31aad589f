package kotlin.jvm.internal;

import reflection.Property0;

public abstract class PropertyReference0 implements Property0 {
}
