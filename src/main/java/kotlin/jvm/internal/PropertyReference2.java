package kotlin.jvm.internal;

import reflection.Property2;

public abstract class PropertyReference2 implements Property2 {
}
