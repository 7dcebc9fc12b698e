// Stand-in for an R8-merged Function lambda group, renamed by the clean-up; the first commit has the same group as autofill2.ResultMapper.
package functions;

import autofill2.ResultMapper;

import java.util.function.Function;

/** The mapping of ResultMapper with the same mode (8 turns Chinese characters into pinyin). */
public final class MappingFunction implements Function {
    private final ResultMapper mapper;

    public MappingFunction(int mode) {
        this.mapper = new ResultMapper(mode);
    }

    @Override
    public Object apply(Object value) {
        return mapper.apply(value);
    }
}
