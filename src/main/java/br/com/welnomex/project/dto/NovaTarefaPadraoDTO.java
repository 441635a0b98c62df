/*
 * Carries one template task's fields inside a new-role request; they are copied one-to-one into
 * TarefaPadrao.
 */
package br.com.welnomex.project.dto;

import br.com.welnomex.project.enums.TipoPrecedencia;

public record NovaTarefaPadraoDTO(
        String nome,
        Double duracaoHoras,
        Integer ordem,
        Integer diasDefasagem,
        TipoPrecedencia tipoPrecedencia
) {}
