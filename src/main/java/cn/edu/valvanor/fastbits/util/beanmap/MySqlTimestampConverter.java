/*
 * Converts values to java.sql.Timestamp for Commons BeanUtils. Timestamps pass through unchanged,
 * Doubles, Longs and numeric strings are read as epoch milliseconds, and anything else is parsed
 * from its text in JDBC format. On null input or a failed parse, it returns the default if one was
 * given and otherwise throws ConversionException.
 */
package cn.edu.valvanor.fastbits.util.beanmap;

import java.sql.Timestamp;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

public class MySqlTimestampConverter implements Converter {

    private Object defaultValue = null;
    /**
     * The no-argument constructor sets this to false, so null or unparseable input throws.
     */
    private boolean useDefault = true;

    public MySqlTimestampConverter() {
        this.defaultValue = null;
        this.useDefault = false;
    }

    /**
     * With this constructor, null input and every failure yield defaultValue, which may itself be
     * null.
     */
    public MySqlTimestampConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
        this.useDefault = true;
    }

    /**
     * The type argument is ignored, so the result is always a Timestamp or the default.
     */
    @Override
    public Object convert(Class type, Object value) {

        if (value == null) {
            if (useDefault) return defaultValue;
            else throw new ConversionException("No value specified");
        }

        if (value instanceof Timestamp) return value;

        if (value instanceof Double) {
            try {
                // Math.round of a double gives a long, so 1500.6 becomes 1501 milliseconds.
                return new Timestamp(Math.round((double) value));
            } catch (Exception e) {
                if (useDefault) return defaultValue;
                else throw new ConversionException(e);
            }
        }

        if (value instanceof Long) {
            try {
                return new Timestamp((long) value);
            } catch (Exception e) {
                if (useDefault) return defaultValue;
                else throw new ConversionException(e);
            }
        }

        if (value instanceof String) {
            // Numeric strings are read as milliseconds, so "1000.4" gives 1000. Other strings go on
            // to the JDBC format below.
            try {
                Double d = Double.parseDouble((String) value);
                return new Timestamp(Math.round(d));
            } catch (NumberFormatException e) {
            }
        }

        // Any other value is parsed from its toString form in JDBC "yyyy-mm-dd hh:mm:ss[.f]"
        // format.
        try {
            return Timestamp.valueOf(value.toString());
        } catch (Exception e) {
            if (useDefault) return defaultValue;
            else throw new ConversionException(e);
        }
    }
}
