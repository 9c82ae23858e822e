/*
 * Empty abstract base that rewards screens can extend to inherit BarclayCardBaseFragment
 * behaviour.
 */
package com.selralin.rewards;

import com.selralin.ui.BarclayCardBaseFragment;

public abstract class RewardsBaseFragment extends BarclayCardBaseFragment {
}
