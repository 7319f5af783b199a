// Stand-in for ARouter's @Route (the served ARouter finds routes by reading the APK's dex files, which
// this host has not got): kept at run time so that ARouter.init can read it from the declared activities.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
