/*
 * Holds no fields: a final, stateless class with only a public constructor.
 */
package com.pw.app.ipcpro;

public final class R$anim {
	public R$anim() {}
}
