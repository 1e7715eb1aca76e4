/* Stand-in for youth5201314 banner 1.4 (com.youth.banner:banner): page click, position 0-based. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
