/*
 * Abstract base that adds nothing beyond the r0 contract.
 */
package app.device;

import ms.bz.bd.c.r0;

public abstract class BaseCallback implements r0 {
}
