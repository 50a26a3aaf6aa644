/*
 * Empty view contract; implementers take on no methods from it.
 */
package com.dalrenix.community.fragment.iview;

public interface MineView {
}
