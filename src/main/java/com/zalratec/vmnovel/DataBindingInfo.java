/*
 * Empty marker class that carries the data binding build annotation.
 */
package com.zalratec.vmnovel;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

}
