package kotlin.jvm.internal;

import reflection.Property1;

public abstract class PropertyReference1 implements Property1 {
}
