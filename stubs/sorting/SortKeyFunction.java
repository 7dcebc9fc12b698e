// Stand-in for an R8-merged Function lambda group, renamed by the clean-up; the first commit has the same group as autofill2.ResultMapper.
package sorting;

import autofill2.ResultMapper;

import java.util.function.Function;

/** The mapping of ResultMapper with the same mode (5 a passkey's label, 6 a password's label). */
public final class SortKeyFunction implements Function {
    private final ResultMapper mapper;

    public SortKeyFunction(int mode) {
        this.mapper = new ResultMapper(mode);
    }

    @Override
    public Object apply(Object value) {
        return mapper.apply(value);
    }
}
