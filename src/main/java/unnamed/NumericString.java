/*
 * Number that keeps its value as the original decimal string and parses it again in each accessor.
 * Equality and hashing use the string text, so 1 and 1.0 are not equal.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericString extends Number {
  public final String value;

  public NumericString(String value) {
    this.value = value;
  }

  @Override
  public int intValue() {
    String value = this.value;
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // 尝试按长整型解析
    }
    try {
      long longValue = Long.parseLong(value);
      // A value beyond int range but within long range is narrowed by the cast, which keeps the
      // low 32 bits: 4294967297 gives 1.
      return (int) longValue;
    } catch (NumberFormatException e) {
      // 退回到 BigDecimal
    }
    // Decimals reach BigDecimal, whose intValue drops the fraction, so 3.9 gives 3. Text that
    // BigDecimal cannot parse throws NumberFormatException.
    return new BigDecimal(value).intValue();
  }

  @Override
  public long longValue() {
    String value = this.value;
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      // 退回到 BigDecimal
    }
    return new BigDecimal(value).longValue();
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override
  public String toString() {
    return value;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true; // 引用是同一对象
    }
    if (obj instanceof NumericString) {
      NumericString other = (NumericString) obj;
      String thisValue = this.value;
      String otherValue = other.value;
      return (thisValue == otherValue) || thisValue.equals(otherValue);
    }
    return false;
  }
}
