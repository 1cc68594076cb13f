// Stand-in for Android-PickerView's wheel view (com.contrarywind.view.WheelView): only its DividerType.
package com.contrarywind.view;

public class WheelView {
  public enum DividerType { FILL, WRAP }
}
